package app.picker

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.callbacks.MediaPickerFragment

/**
 * Opens the gallery sheet (MediaPickerFragment) over the activity.
 *
 * isMultiple allows several items, pickVideo lists videos beside the pictures, and contactUid
 * names the chat the media goes to (null outside a private chat). defaults tells which of the
 * remaining options stay off, one bit each as in Kotlin's default-argument masks; a clear bit
 * turns the option on:
 * - bit 2 (4): the picked picture goes through the crop editor first (hasGalleryCrop)
 * - bit 3 (8): the crop is forced to a circle (forceCircleCrop)
 * - bit 4 (16): the result is sent as a fragment result, "screenshotPath" (resultOnFragment)
 * - bit 7 (128): the first picked item goes to onThemePicked instead of onMediaPicked (pickTheme)
 *
 * The callers use 240 (avatar: cropped to a circle), 156 (media for a chat), 122 (a theme
 * background, cropped) and 232 (a screenshot returned as a fragment result).
 */
object ImagePicker {

    @JvmStatic
    fun pick(activity: FragmentActivity, isMultiple: Boolean, pickVideo: Boolean, contactUid: String?, defaults: Int) {
        val fragment = MediaPickerFragment()
        fragment.arguments = bundleOf(
            "isMultiple" to isMultiple,
            "hasGalleryCrop" to ((defaults and 4) == 0),
            "forceCircleCrop" to ((defaults and 8) == 0),
            "resultOnFragment" to ((defaults and 16) == 0),
            "pickTheme" to ((defaults and 128) == 0),
            "contactUid" to contactUid,
            // read by MediaGalleryViewModel through its SavedStateHandle
            "pickVideo" to pickVideo
        )
        fragment.show(activity.supportFragmentManager, "MediaPickerFragment")
    }

    @JvmStatic
    fun pickImage(activity: FragmentActivity, isMultiple: Boolean, pickVideo: Boolean, contactUid: String?, defaults: Int) =
        pick(activity, isMultiple, pickVideo, contactUid, defaults)

    @JvmStatic
    fun launch(activity: FragmentActivity, isMultiple: Boolean, pickVideo: Boolean, contactUid: String?, defaults: Int) =
        pick(activity, isMultiple, pickVideo, contactUid, defaults)
}
