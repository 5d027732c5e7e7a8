/*
 * Configures a Material bottom sheet dialog at the moment it is shown, picking a setup by the host
 * fragment's type and an integer variant. onShow checks the host type first: a HomeFragment gets
 * the home setup whatever the variant is. Otherwise variant 1 selects the media picker setup and 0
 * the theme selection setup. Each setup looks up the dialog's design_bottom_sheet container, makes
 * it as tall as the screen, and gives its BottomSheetBehavior a peek height that is a fraction of
 * that height. If the container is not found, the dialog is left unchanged.
 */
package app.callbacks

import android.content.DialogInterface
import android.widget.FrameLayout
import chat.pechpech.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetShowListener(
	private val host: BottomSheetDialogFragment, private val variant: Int
) : DialogInterface.OnShowListener {
	@Suppress("FunctionName") override fun onShow(dialogInterface: DialogInterface) {
		// The home sheet (the likers list) opens its dialog with variant 0 as well.
		if (host is HomeFragment) {
			setupHomeBottomSheet(host, dialogInterface as BottomSheetDialog)
			return
		}
		when (variant) {
			1 -> setupMediaPickerBottomSheet(
				host as MediaPickerFragment, dialogInterface as BottomSheetDialog
			)

			0 -> setupThemeSelectionBottomSheet(
				host as ThemeSelectionFragment, dialogInterface as BottomSheetDialog
			)

			else -> setupHomeBottomSheet(host as HomeFragment, dialogInterface as BottomSheetDialog)
		}
	}
	
	private fun setupHomeBottomSheet(fragment: HomeFragment, dialog: BottomSheetDialog) {
		// Stretch the sheet to the full screen height
		val designBottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
		
		if (designBottomSheet != null) {
			val bottomSheetBehavior = BottomSheetBehavior.from(designBottomSheet)
			
			// heightPixels is the display height in pixels, so the sheet's height and peek height
			// both scale with the device.
			val screenHeight = fragment.resources.displayMetrics.heightPixels
			val layoutParams = designBottomSheet.getLayoutParams()
			layoutParams?.height = screenHeight
			designBottomSheet.setLayoutParams(layoutParams)
			
			// Example: on a 2000 px screen the sheet is 2000 px tall and rests collapsed at 1500
			// px. toInt truncates, so 1999 px gives 1499.25, which becomes 1499.
			val peekHeight = (screenHeight * 0.75).toInt() // 75% of screen height
			bottomSheetBehavior.setPeekHeight(peekHeight)
		}
	}
	
	private fun setupMediaPickerBottomSheet(
		fragment: MediaPickerFragment, dialog: BottomSheetDialog
	) {
		val designBottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
		
		if (designBottomSheet != null) {
			val bottomSheetBehavior = BottomSheetBehavior.from(designBottomSheet)
			
			val screenHeight = fragment.resources.displayMetrics.heightPixels
			val layoutParams = designBottomSheet.getLayoutParams()
			layoutParams?.height = screenHeight
			designBottomSheet.setLayoutParams(layoutParams)
			
			// Example: a 2000 px screen gives a 1200 px peek, a lower resting position than the
			// home and theme sheets.
			val peekHeight = (screenHeight * 0.60).toInt() // 60% of screen height
			bottomSheetBehavior.setPeekHeight(peekHeight)
		}
	}
	
	@Suppress("UNUSED_PARAMETER", "UNUSED")
	private fun setupThemeSelectionBottomSheet(
		fragment: ThemeSelectionFragment, dialog: BottomSheetDialog
	) {
		val designBottomSheet = dialog.findViewById<FrameLayout?>(R.id.design_bottom_sheet)
		if (designBottomSheet != null) {
			val bottomSheetBehavior = BottomSheetBehavior.from(designBottomSheet)
			
			val screenHeight = fragment.resources.displayMetrics.heightPixels
			val layoutParams = designBottomSheet.getLayoutParams()
			layoutParams?.height = screenHeight
			designBottomSheet.setLayoutParams(layoutParams)
			
			// Same 75% ratio as the home sheet, so the theme and home sheets rest at the same
			// height on a given screen.
			val peekHeight = (screenHeight * 0.75).toInt() // 75% of screen height
			bottomSheetBehavior.setPeekHeight(peekHeight)
		}
	}
}
