package app.media

/** Something shown and hidden in turn, like a viewer's controls. */
interface ToggleController {
    val isShown: Boolean

    fun show()

    fun hide()
}
