package chat.pechpech.model.entity

class Resource<T>(val status: Status, val data: T? = null,
                  val msgRes: Int = 0, val msg: String? = null,
                  vararg val args: Any?) {
    enum class Status {
        SUCCESS, ERROR, LOADING
    }

    companion object {
        // args is passed on as one element, not spread
        fun <T> loading(data: T? = null, msgId: Int = 0, msg: String? = null, vararg args: Any?) =
            Resource(Status.LOADING, data, msgId, msg, args)


        /**
         * As with loading, args arrives as a single array element.
         */
        fun <T> success(data: T?, msgId: Int = 0, msg: String? = null, vararg args: Any?) =
            Resource(Status.SUCCESS, data, msgId, msg, args)


        /**
         * Here args is spread, so each value becomes its own element.
         */
        fun <T> error(msgId: Int, msg: String?, args: Array<out Any?> = arrayOf(), data: T? = null) =
            Resource(Status.ERROR, data, msgId, msg, *args)
    }
}
