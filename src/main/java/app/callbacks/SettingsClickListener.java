/*
 * Click handler for FontSettingsDialog buttons. Code 0 closes the dialog, and any other code
 * checks the first font button, resetting the choice to font 0.
 */
package app.callbacks;

import android.view.View;
import android.widget.RadioGroup;

import app.databinding.RegisterNameBinding;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.radiobutton.MaterialRadioButton;

public final class SettingsClickListener implements View.OnClickListener {
    public final FontSettingsDialog owner;
    public final int type;

    public SettingsClickListener(FontSettingsDialog fontSettingsDialog, int type) {
        this.type = type;
        this.owner = fontSettingsDialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                this.owner.dismiss();
                break;
            default:
                RegisterNameBinding registerNameBinding = this.owner.binding;
                if (registerNameBinding != null) {
                    ((RadioGroup) registerNameBinding.fontGroup).check(((MaterialRadioButton) registerNameBinding.fontRadio0).getId());
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    break;
                }
        }
    }
}
