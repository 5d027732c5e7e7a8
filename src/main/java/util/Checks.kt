package util

/** Checks of a player's state. */
object Checks {
    /** Throws IllegalStateException when expression is false. */
    @JvmStatic
    fun checkState(expression: Boolean) {
        if (!expression) throw IllegalStateException()
    }
}
