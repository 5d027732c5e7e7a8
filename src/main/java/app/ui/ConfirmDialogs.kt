package app.ui

/**
 * Asks the user to confirm on activity: titleRes over message; onConfirm runs only when the
 * positive button is pressed.
 */
fun showConfirmDialog(activity: BaseActivity, titleRes: Int, message: String?, onConfirm: () -> Any?) {
    activity.showConfirmDialog(titleRes, message, onConfirm)
}
