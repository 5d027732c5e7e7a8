package chat.pechpech.model.entity

open class Resource<T>(val status: Status, val data: T? = null,
                  val msgRes: Int = 0, val msg: String? = null,
                  vararg val args: Any?) {
    enum class Status {
        SUCCESS, ERROR, LOADING
    }

    /**
     * Set by an observer that has acted on this value, so a value LiveData delivers again (after a
     * rotation, to a new observer) is not acted on twice.
     */
    var handled = false

    class Success<T>(data: T?, msgRes: Int = 0, msg: String? = null, vararg args: Any?) :
        Resource<T>(Status.SUCCESS, data, msgRes, msg, *args)

    class Error<T>(val message: String?, msgRes: Int = 0, data: T? = null, vararg args: Any?) :
        Resource<T>(Status.ERROR, data, msgRes, message, *args)

    class Loading<T>(data: T? = null, msgRes: Int = 0, msg: String? = null, vararg args: Any?) :
        Resource<T>(Status.LOADING, data, msgRes, msg, *args)

    companion object {
        // args is spread, so each value becomes its own element
        fun <T> loading(data: T? = null, msgId: Int = 0, msg: String? = null, vararg args: Any?): Resource<T> =
            Loading(data, msgId, msg, *args)


        /**
         * As with loading, args is spread into separate elements.
         */
        fun <T> success(data: T?, msgId: Int = 0, msg: String? = null, vararg args: Any?): Resource<T> =
            Success(data, msgId, msg, *args)

        /** A success with the server's text to show, as success(data, message = text). */
        fun <T> success(data: T?, message: String?): Resource<T> =
            Success(data, 0, message)


        /**
         * Here args is spread, so each value becomes its own element.
         */
        fun <T> error(msgId: Int, msg: String?, args: Array<out Any?> = arrayOf(), data: T? = null): Resource<T> =
            Error(msg, msgId, data, *args)

        /** As above, for callers that pass null for no args. */
        @JvmName("errorOf")
        fun <T> error(msgId: Int, msg: String?, args: Array<out Any?>?, data: T?): Resource<T> =
            Error(msg, msgId, data, *(args ?: arrayOf()))

        fun <T> error(code: Int, message: String?, vararg args: Any?): Resource<T> =
            Error<T>(message, code, null, *args)

        /**
         * An error that still carries data (a placeholder row, say), for callers that name the
         * arguments: error(errorCode = ..., message = ..., data = ...).
         */
        fun <T> error(message: String?, errorCode: Int, data: T?): Resource<T> =
            Error(message, errorCode, data)
    }
}
