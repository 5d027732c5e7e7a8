package app.permission

object PermissionRegistry {
    /**
     * The callbacks of requests made through a fragment, by request code. The fragment's
     * onRequestPermissionsResult removes its callback under this map's lock and calls it.
     */
    @JvmField
    val pendingRequests = HashMap<Int, PermissionCallback>()

    private var lastCode = 0

    /**
     * Stores the callback under a new request code. Codes stay within the 16 bits a fragment
     * request may use.
     */
    fun register(callback: PermissionCallback): Int = synchronized(pendingRequests) {
        lastCode = lastCode % 0xFFFF + 1
        pendingRequests[lastCode] = callback
        lastCode
    }
}
