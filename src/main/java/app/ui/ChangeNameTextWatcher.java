/*
 * Gives live length feedback for two text fields of ChangeNameActivity. Mode 0 drives nameCounter
 * and nameIcon against a limit of 128, and any other mode drives bioCounter, bioHint and bioIcon
 * against a limit of 25. All the work happens in onTextChanged, which shows the current length
 * against the limit in the counter. Empty text clears the counter and hides the icon; other text
 * colors the counter from one theme attribute below the limit and from another at or above it.
 * Every step reads activity.binding afresh, so the watcher must not fire before the activity has
 * set that binding.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import layouts.ChangeNameBinding;

import chat.pechpech.view.ChangeNameActivity;

import com.google.android.material.textview.MaterialTextView;

import kotlin.jvm.internal.Intrinsics;

public final class ChangeNameTextWatcher implements TextWatcher {

    // 0: field limited to 128 characters, otherwise the field limited to 25 characters
    public final int mode;
    /**
     * The activity owns the binding and the theme, and the watcher keeps no state besides mode.
     */
    public final ChangeNameActivity activity;

    /**
     * Takes no action besides reading mode; all feedback is produced in onTextChanged.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        int i = this.mode;
    }

    /**
     * Likewise takes no action before a change.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = this.mode;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Only charSequence is used and the start, before and count arguments are ignored, so each
        // call recomputes everything from the full current text.
        switch (this.mode) {
            case 0:
                // The binding is fetched again before each view access; if it is unset, the Kotlin
                // helper throws UninitializedPropertyAccessException and throw null is never
                // reached.
                ChangeNameBinding changeNameBinding = this.activity.binding;
                if (changeNameBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((MaterialTextView) changeNameBinding.nameCounter).setText(this.activity.getString(2131951787, charSequence != null ? Integer.valueOf(charSequence.length()) : null, 128));
                // The counter was just formatted even for empty text; this branch overwrites it
                // with an empty string, so nothing shows at zero length.
                if (charSequence != null && charSequence.length() == 0) {
                    ChangeNameBinding changeNameBinding2 = this.activity.binding;
                    if (changeNameBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((MaterialTextView) changeNameBinding2.nameCounter).setText("");
                    ChangeNameBinding changeNameBinding3 = this.activity.binding;
                    // INVISIBLE (4) hides the icon but keeps its space in the layout, so nearby
                    // views do not shift.
                    if (changeNameBinding3 != null) {
                        ((AppCompatImageView) changeNameBinding3.nameIcon).setVisibility(4);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                // Reached only with non-empty text; a null charSequence would already have been
                // formatted with a null count, and it throws NullPointerException here.
                Intrinsics.checkNotNull(charSequence);
                // The test is strictly less than: 127 characters take the first color, while 128
                // or 130 characters take the second color below.
                if (charSequence.length() < 128) {
                    ChangeNameBinding changeNameBinding4 = this.activity.binding;
                    if (changeNameBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView textView = (MaterialTextView) changeNameBinding4.nameCounter;
                    ChangeNameActivity changeNameActivity = this.activity;
                    Intrinsics.checkNotNullParameter(changeNameActivity, "context");
                    TypedValue typedValue = new TypedValue();
                    // With resolveRefs true, references are followed, and typedValue.data is then
                    // used directly as the counter's color integer.
                    changeNameActivity.getTheme().resolveAttribute(2130969041, typedValue, true);
                    textView.setTextColor(typedValue.data);
                    ChangeNameBinding changeNameBinding5 = this.activity.binding;
                    // VISIBLE (0) shows the icon whenever there is any text, on both sides of the
                    // limit.
                    if (changeNameBinding5 != null) {
                        ((AppCompatImageView) changeNameBinding5.nameIcon).setVisibility(0);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                ChangeNameBinding changeNameBinding6 = this.activity.binding;
                if (changeNameBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView textView2 = (MaterialTextView) changeNameBinding6.nameCounter;
                ChangeNameActivity changeNameActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(changeNameActivity2, "context");
                TypedValue typedValue2 = new TypedValue();
                // A different theme attribute, used once the length reaches or passes 128.
                changeNameActivity2.getTheme().resolveAttribute(2130969022, typedValue2, true);
                textView2.setTextColor(typedValue2.data);
                ChangeNameBinding changeNameBinding7 = this.activity.binding;
                if (changeNameBinding7 != null) {
                    ((AppCompatImageView) changeNameBinding7.nameIcon).setVisibility(0);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                // Follows the same flow as mode 0 for the bio views, with 25 as the limit and the
                // hint view also toggled.
                ChangeNameBinding changeNameBinding8 = this.activity.binding;
                if (changeNameBinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((MaterialTextView) changeNameBinding8.bioCounter).setText(this.activity.getString(2131951787, charSequence != null ? Integer.valueOf(charSequence.length()) : null, 25));
                // Empty text clears the counter, puts a fixed string resource back into the hint
                // and shows it, and hides bioIcon.
                if (charSequence != null && charSequence.length() == 0) {
                    ChangeNameBinding changeNameBinding9 = this.activity.binding;
                    if (changeNameBinding9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((MaterialTextView) changeNameBinding9.bioCounter).setText("");
                    ChangeNameBinding changeNameBinding10 = this.activity.binding;
                    if (changeNameBinding10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((MaterialTextView) changeNameBinding10.bioHint).setText(2131952168);
                    ChangeNameBinding changeNameBinding11 = this.activity.binding;
                    if (changeNameBinding11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((MaterialTextView) changeNameBinding11.bioHint).setVisibility(0);
                    ChangeNameBinding changeNameBinding12 = this.activity.binding;
                    if (changeNameBinding12 != null) {
                        ((AppCompatImageView) changeNameBinding12.bioIcon).setVisibility(4);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                // As in mode 0, null text fails here after the counter has already been formatted.
                Intrinsics.checkNotNull(charSequence);
                // For example, 24 characters color bioCounter from the first attribute and hide
                // the hint, while 25 or more use the second attribute.
                if (charSequence.length() < 25) {
                    ChangeNameBinding changeNameBinding13 = this.activity.binding;
                    if (changeNameBinding13 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView textView3 = (MaterialTextView) changeNameBinding13.bioCounter;
                    ChangeNameActivity changeNameActivity3 = this.activity;
                    Intrinsics.checkNotNullParameter(changeNameActivity3, "context");
                    TypedValue typedValue3 = new TypedValue();
                    changeNameActivity3.getTheme().resolveAttribute(2130969041, typedValue3, true);
                    textView3.setTextColor(typedValue3.data);
                    // The hint is hidden as soon as there is any text, on either side of the
                    // limit.
                    ChangeNameBinding changeNameBinding14 = this.activity.binding;
                    if (changeNameBinding14 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((MaterialTextView) changeNameBinding14.bioHint).setVisibility(4);
                    ChangeNameBinding changeNameBinding15 = this.activity.binding;
                    if (changeNameBinding15 != null) {
                        ((AppCompatImageView) changeNameBinding15.bioIcon).setVisibility(0);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                ChangeNameBinding changeNameBinding16 = this.activity.binding;
                if (changeNameBinding16 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView textView4 = (MaterialTextView) changeNameBinding16.bioCounter;
                ChangeNameActivity changeNameActivity4 = this.activity;
                Intrinsics.checkNotNullParameter(changeNameActivity4, "context");
                TypedValue typedValue4 = new TypedValue();
                // The same at-or-over-limit attribute as in mode 0.
                changeNameActivity4.getTheme().resolveAttribute(2130969022, typedValue4, true);
                textView4.setTextColor(typedValue4.data);
                ChangeNameBinding changeNameBinding17 = this.activity.binding;
                if (changeNameBinding17 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((MaterialTextView) changeNameBinding17.bioHint).setVisibility(4);
                ChangeNameBinding changeNameBinding18 = this.activity.binding;
                if (changeNameBinding18 != null) {
                    ((AppCompatImageView) changeNameBinding18.bioIcon).setVisibility(0);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
    }

    /**
     * The mode is fixed here, so each field needs its own watcher instance.
     */
    public ChangeNameTextWatcher(ChangeNameActivity changeNameActivity, int i) {
        this.mode = i;
        this.activity = changeNameActivity;
    }

    private final void onNameEdited(Editable editable) {
    }

    private final void onNameFormatted(Editable editable) {
    }

    private final void onTextChanging(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onTextUpdated(int i, int i2, int i3, CharSequence charSequence) {
    }
}
