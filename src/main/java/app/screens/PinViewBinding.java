/*
 * Binds the passcode lock dialog's layout to typed fields so callers reach its views without
 * looking them up. inflate builds the layout, adds it to the parent if asked, and hands the root
 * to bind. bind finds each required child by id in a fixed order and builds the binding only when
 * every one is present; otherwise it throws, naming the first id it could not find. The
 * constructor is private, so a binding comes only from bind or inflate.
 */
package app.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chat.pechpech.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of dialog_passcode_lock: the lock dialog's dots, keypad and lockout views.
 */
public final class PinViewBinding implements ViewBinding {
    /**
     * Held as a LinearLayout because bind casts the root to one; a layout with another root type
     * fails that cast.
     */
    private final LinearLayout rootView;
    public final MaterialButton closeButton;
    public final LinearLayout dotsContainer;
    public final AppCompatImageView fingerprintIcon;
    public final FrameLayout indicator;
    /**
     * Ten buttons, indexed by digit: keys[0] is key_0 and keys[9] is key_9.
     */
    public final MaterialButton[] keys;
    public final AppCompatImageView keyDelete;
    public final GridLayout keyboardView;
    public final MaterialTextView lockoutText;
    public final AppCompatImageView lockoutView;

    private PinViewBinding(LinearLayout rootView, MaterialButton closeButton, LinearLayout dotsContainer,
            AppCompatImageView fingerprintIcon, FrameLayout indicator, MaterialButton[] keys,
            AppCompatImageView keyDelete, GridLayout keyboardView, MaterialTextView lockoutText,
            AppCompatImageView lockoutView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.dotsContainer = dotsContainer;
        this.fingerprintIcon = fingerprintIcon;
        this.indicator = indicator;
        this.keys = keys;
        this.keyDelete = keyDelete;
        this.keyboardView = keyboardView;
        this.lockoutText = lockoutText;
        this.lockoutView = lockoutView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PinViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root rather than the parent, which
        // bind needs. parent still supplies layout params, and must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_passcode_lock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** keys[d] is the key of digit d. */
    public static PinViewBinding bind(View rootView) {
        int[] keyIds = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6,
                R.id.key_7, R.id.key_8, R.id.key_9};
        // id always holds the id being looked up, so after a break it is the one that was missing.
        int id = R.id.close_button;
        MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
        // Each break missingId jumps past the return to the throw below; only a lookup where every
        // view is found reaches the constructor.
        missingId:
        if (closeButton != null) {
            id = R.id.dots_container;
            LinearLayout dotsContainer = ViewBindings.findChildViewById(rootView, id);
            if (dotsContainer == null) break missingId;
            id = R.id.fingerprint_icon;
            AppCompatImageView fingerprintIcon = ViewBindings.findChildViewById(rootView, id);
            if (fingerprintIcon == null) break missingId;
            id = R.id.passcode_indicator;
            FrameLayout indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) break missingId;
            MaterialButton[] keys = new MaterialButton[keyIds.length];
            // Walks keyIds in digit order; if key_3 is absent, the loop breaks with id set to
            // R.id.key_3 and keys partly filled.
            for (int digit = 0; digit < keyIds.length; digit++) {
                id = keyIds[digit];
                keys[digit] = ViewBindings.findChildViewById(rootView, id);
                if (keys[digit] == null) break missingId;
            }
            id = R.id.key_delete;
            AppCompatImageView keyDelete = ViewBindings.findChildViewById(rootView, id);
            if (keyDelete == null) break missingId;
            id = R.id.passcode_keypad;
            GridLayout keyboardView = ViewBindings.findChildViewById(rootView, id);
            if (keyboardView == null) break missingId;
            id = R.id.lockout_text;
            MaterialTextView lockoutText = ViewBindings.findChildViewById(rootView, id);
            if (lockoutText == null) break missingId;
            id = R.id.lockout_icon;
            AppCompatImageView lockoutView = ViewBindings.findChildViewById(rootView, id);
            if (lockoutView == null) break missingId;
            return new PinViewBinding((LinearLayout) rootView, closeButton, dotsContainer, fingerprintIcon, indicator,
                    keys, keyDelete, keyboardView, lockoutText, lockoutView);
        }
        // getResourceName gives the full "package:type/entry" name of the failing id for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
