// Stand-in for Material's ClearTextEndIconDelegate (package-private): a text field's clear-text end icon.
package textinput;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public class InputController {
    public final TextInputLayout layout;

    public InputController(TextInputLayout layout) {
        this.layout = layout;
    }

    /** The layout's text field, or null before one is attached. */
    public EditText getEditText() {
        return layout.getEditText();
    }

    /** Redraws the end icon for the field's current state. */
    public void refreshEndIcon() {
        layout.refreshEndIconDrawableState();
    }
}
