package app.callbacks

/** A sheet of actions whose entries its view model loads; load(null) loads them from the start. */
interface ActionSheetFragment {
    val viewModel: Loader

    interface Loader {
        fun load(after: Any?)
    }
}
