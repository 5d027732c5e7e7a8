package app.callbacks

/**
 * Observes the lists of the media picker: kind 1 the folder names, which fill the folder
 * dropdown, any other kind the media of the chosen folder, shown as the permission state allows.
 */
class PickerObserver(private val fragment: MediaPickerFragment, private val kind: Int) : (List<Any>) -> Unit {
    /** The form the sheet creates it in (every FullHeightSheetFragment is a MediaPickerFragment). */
    constructor(fragment: FullHeightSheetFragment, kind: Int) : this(fragment as MediaPickerFragment, kind)

    override fun invoke(items: List<Any>) {
        PermissionStateCallback(fragment, if (kind == 1) 0 else 1).invoke(items)
    }
}
