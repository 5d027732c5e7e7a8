package app.callbacks

/**
 * The outcome of the media picker's camera permission request: kind 0 (granted) opens the camera,
 * kind 1 (denied) tells the user the camera needs the permission.
 */
class CameraPermissionCallback(private val fragment: MediaPickerFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // DeferredActionRunnable kind 1 starts CameraActivity, kind 0 shows the permission message.
        DeferredActionRunnable(fragment, if (kind == 0) 1 else 0).run()
        return Unit
    }
}
