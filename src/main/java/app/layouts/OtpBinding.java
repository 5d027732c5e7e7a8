/*
 * Looks up the message colour dialog's seven child views: three palette pickers, the close,
 * confirm and reset buttons, and the preview text. inflate inflates detached, attaches on request,
 * then calls bind. bind is the only way to reach the private constructor, so a returned binding
 * has every field non-null. A missing view ends the lookup with a NullPointerException naming its
 * resource.
 */
package app.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.colorpicker.ColorPaletteView;

import chat.pechpech.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of dialog_message_color: the message preview and a colour picker for its text and for
 * each end of its bubble.
 */
public final class OtpBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot.
     */
    private final LinearLayout rootView;
    public final ColorPaletteView bubbleEndColorPicker;
    public final ColorPaletteView bubbleStartColorPicker;
    public final MaterialButton closeButton;
    public final MaterialButton confirmButton;
    public final MaterialTextView previewText;
    public final MaterialButton resetButton;
    public final ColorPaletteView textColorPicker;

    /**
     * The parameter order must match the call in bind. Same-typed pickers and buttons sit next to
     * each other there, so a swap would still compile but wire the wrong view.
     */
    private OtpBinding(LinearLayout rootView, ColorPaletteView bubbleEndColorPicker,
            ColorPaletteView bubbleStartColorPicker, MaterialButton closeButton, MaterialButton confirmButton,
            MaterialTextView previewText, MaterialButton resetButton, ColorPaletteView textColorPicker) {
        this.rootView = rootView;
        this.bubbleEndColorPicker = bubbleEndColorPicker;
        this.bubbleStartColorPicker = bubbleStartColorPicker;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.previewText = previewText;
        this.resetButton = resetButton;
        this.textColorPicker = textColorPicker;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, since the view is added to it
     * directly.
     */
    public static OtpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_message_color, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OtpBinding bind(View rootView) {
        // id is reassigned before each lookup, so on failure it names the first view that was not
        // found.
        int id = R.id.bubble_end_color_picker;
        ColorPaletteView bubbleEndColorPicker = ViewBindings.findChildViewById(rootView, id);
        // Each nested level is entered only when the previous view exists. Any null falls out of
        // every level to the throw at the end.
        if (bubbleEndColorPicker != null) {
            id = R.id.bubble_start_color_picker;
            ColorPaletteView bubbleStartColorPicker = ViewBindings.findChildViewById(rootView, id);
            if (bubbleStartColorPicker != null) {
                id = R.id.close_button;
                MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
                if (closeButton != null) {
                    id = R.id.confirm_button;
                    MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
                    if (confirmButton != null) {
                        id = R.id.preview_text;
                        MaterialTextView previewText = ViewBindings.findChildViewById(rootView, id);
                        if (previewText != null) {
                            id = R.id.reset_button;
                            MaterialButton resetButton = ViewBindings.findChildViewById(rootView, id);
                            if (resetButton != null) {
                                id = R.id.text_color_picker;
                                ColorPaletteView textColorPicker = ViewBindings.findChildViewById(rootView, id);
                                if (textColorPicker != null) {
                                    // The root must itself be a LinearLayout, or this cast throws
                                    // ClassCastException.
                                    return new OtpBinding((LinearLayout) rootView, bubbleEndColorPicker,
                                            bubbleStartColorPicker, closeButton, confirmButton, previewText,
                                            resetButton, textColorPicker);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name. A missing confirm button, for
        // example, reports a name ending in id/confirm_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
