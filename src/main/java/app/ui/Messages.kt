package app.ui

/** Shows a request's failure on screen: its message resource, the server's message, the args. */
fun showMessage(screen: BaseActivity, msgRes: Int, msg: String?, vararg args: Any?) =
    screen.showMessage(msgRes, msg, *args)
