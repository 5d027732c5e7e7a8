// Stand-in for Material's DropdownMenuEndIconDelegate (package-private): the drop-down arrow end icon of an exposed menu.
package textinput;

import android.view.View;
import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

public class PasswordController {
    public final TextInputLayout layout;

    public PasswordController(TextInputLayout layout) {
        this.layout = layout;
    }

    /** The end icon's view (faded in and out by its animators). */
    public View getIconView() {
        return layout.findViewById(com.google.android.material.R.id.text_input_end_icon);
    }

    /** A click on the arrow: opens the menu's drop-down, or closes it when it is open. */
    public void handleIconClick() {
        if (!(layout.getEditText() instanceof AutoCompleteTextView)) {
            return;
        }
        AutoCompleteTextView textView = (AutoCompleteTextView) layout.getEditText();
        if (textView.isPopupShowing()) {
            textView.dismissDropDown();
        } else {
            textView.requestFocus();
            textView.showDropDown();
        }
    }
}
