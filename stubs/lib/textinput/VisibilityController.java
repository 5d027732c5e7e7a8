// Stand-in for Material's PasswordToggleEndIconDelegate (package-private): a text field's show/hide-password end icon.
package textinput;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public class VisibilityController {
    public final TextInputLayout layout;

    public VisibilityController(TextInputLayout layout) {
        this.layout = layout;
    }

    /** The layout's text field, or null before one is attached. */
    public EditText getTextField() {
        return layout.getEditText();
    }

    /** Redraws the end icon for the field's current state. */
    public void refreshEndIcon() {
        layout.refreshEndIconDrawableState();
    }
}
