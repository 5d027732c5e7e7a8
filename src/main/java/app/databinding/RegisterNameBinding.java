/*
 * Looks up the font dialog's close icon, radio group, six font radios, preview text and reset
 * button under one root and keeps them as final fields. inflate always inflates detached, attaches
 * on request, then defers to bind. The constructor is private, so bind is the only way to build a
 * binding, and a returned one has every field non-null. A view that cannot be found ends bind with
 * a NullPointerException naming its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chat.pechpech.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of dialog_message_font: the font choices and the preview they are shown in.
 */
public final class RegisterNameBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot.
     */
    private final LinearLayout rootView;
    public final AppCompatImageView closeButton;
    public final RadioGroup fontGroup;
    public final MaterialRadioButton fontRadio0;
    public final MaterialRadioButton fontRadio1;
    public final MaterialRadioButton fontRadio2;
    public final MaterialRadioButton fontRadio3;
    public final MaterialRadioButton fontRadio4;
    public final MaterialRadioButton fontRadio5;
    public final MaterialTextView previewText;
    public final MaterialButton resetButton;

    private RegisterNameBinding(LinearLayout rootView, AppCompatImageView closeButton, RadioGroup fontGroup,
            MaterialRadioButton fontRadio0, MaterialRadioButton fontRadio1, MaterialRadioButton fontRadio2,
            MaterialRadioButton fontRadio3, MaterialRadioButton fontRadio4, MaterialRadioButton fontRadio5,
            MaterialTextView previewText, MaterialButton resetButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.fontGroup = fontGroup;
        this.fontRadio0 = fontRadio0;
        this.fontRadio1 = fontRadio1;
        this.fontRadio2 = fontRadio2;
        this.fontRadio3 = fontRadio3;
        this.fontRadio4 = fontRadio4;
        this.fontRadio5 = fontRadio5;
        this.previewText = previewText;
        this.resetButton = resetButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, since the view is added to it
     * directly.
     */
    public static RegisterNameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_message_font, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RegisterNameBinding bind(View rootView) {
        // The order of these ids fixes the mapping: radios[i] becomes fontRadioi in the
        // constructor call, so reordering the ids reorders the fields.
        int[] radioIds = {R.id.font_radio_0, R.id.font_radio_1, R.id.font_radio_2, R.id.font_radio_3,
                R.id.font_radio_4, R.id.font_radio_5};
        // id always holds the id of the last lookup, so when one fails, the error names exactly
        // that view.
        int id = R.id.close_button;
        AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
        // Any break in this labeled block skips the constructor and falls through to the throw.
        // The block is also skipped when closeButton is null.
        missingId:
        if (closeButton != null) {
            id = R.id.font_group;
            RadioGroup fontGroup = ViewBindings.findChildViewById(rootView, id);
            if (fontGroup == null) break missingId;
            // The array is sized from radioIds, but the constructor reads indices 0 to 5 by hand.
            // The id array must therefore hold exactly six entries, or that call throws
            // ArrayIndexOutOfBoundsException.
            MaterialRadioButton[] radios = new MaterialRadioButton[radioIds.length];
            for (int i = 0; i < radioIds.length; i++) {
                id = radioIds[i];
                radios[i] = ViewBindings.findChildViewById(rootView, id);
                // The first missing radio stops the loop, and id still holds that radio's id for
                // the message.
                if (radios[i] == null) break missingId;
            }
            id = R.id.preview_text;
            MaterialTextView previewText = ViewBindings.findChildViewById(rootView, id);
            if (previewText == null) break missingId;
            id = R.id.reset_button;
            MaterialButton resetButton = ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) break missingId;
            // Assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException.
            return new RegisterNameBinding((LinearLayout) rootView, closeButton, fontGroup, radios[0], radios[1],
                    radios[2], radios[3], radios[4], radios[5], previewText, resetButton);
        }
        // getResourceName returns the full package:type/entry name. A missing reset button, for
        // example, yields a message ending in id/reset_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
