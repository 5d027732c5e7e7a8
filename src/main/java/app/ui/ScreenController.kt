package app.ui

/** A screen that can load what it shows again (its retry and pull-to-refresh actions). */
interface ScreenController {
    fun refresh()
}
