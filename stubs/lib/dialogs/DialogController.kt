// Stand-in for the touch-outside state of Material's BottomSheetDialog (package-private and private fields there).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dialogs

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

open class DialogController @JvmOverloads constructor(context: Context, theme: Int = 0) :
    BottomSheetDialog(context, theme) {
    /** Whether the dialog may be cancelled. */
    val isCancelableSet: Boolean
        get() = (this as BottomSheetDialog).cancelable

    /** Whether [closeOnOutsideTouch] has been read from the theme. */
    var closeOnOutsideTouchChecked: Boolean
        get() = (this as BottomSheetDialog).canceledOnTouchOutsideSet
        set(value) {
            (this as BottomSheetDialog).canceledOnTouchOutsideSet = value
        }

    /** Whether a touch outside the sheet cancels the dialog. */
    var closeOnOutsideTouch: Boolean
        get() = (this as BottomSheetDialog).canceledOnTouchOutside
        set(value) {
            (this as BottomSheetDialog).canceledOnTouchOutside = value
        }
}
