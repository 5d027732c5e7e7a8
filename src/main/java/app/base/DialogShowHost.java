package app.base;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the app's bottom-sheet dialogs (the store sheet, the code entry sheet); each subclass
 * builds its own content and decides how its sheet opens.
 */
public class DialogShowHost extends BottomSheetDialogFragment {
}
