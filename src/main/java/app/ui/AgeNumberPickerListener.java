/*
 * Relays a NumberPicker's new value to one of two activities, chosen by the kind given at
 * construction. Kind 0 treats the target as EditProfileActivity and writes the value as text into
 * its age field, with the cursor at the end. Any other kind treats the target as
 * RegisterAgeActivity and stores the value as selectedIndex on its view model. The cast runs on
 * each change, so a target of the other activity type throws ClassCastException.
 */
package app.ui;

import android.widget.NumberPicker;

import chat.pechpech.view.EditProfileActivity;
import chat.pechpech.view.RegisterAgeActivity;

import java.util.Arrays;
import java.util.Locale;

import app.chat.viewmodel.GenderViewModel;
import kotlin.jvm.internal.Intrinsics;
import databinding.EditProfileBinding;

public final class AgeNumberPickerListener implements NumberPicker.OnValueChangeListener {

    /**
     * 0 selects the edit-profile path; every other value selects the registration path.
     */
    public final int kind;
    public final BaseActivity target;

    public AgeNumberPickerListener(BaseActivity baseActivity,int i) {

        this.kind = i;
        this.target = baseActivity;
    }


    @Override
    public final void onValueChange(NumberPicker numberPicker, int i, int i2) {

        switch (kind){

            case 0:

                EditProfileActivity editProfileActivity = (EditProfileActivity) this.target;
                // Formats i2, the new value, with the default locale; in an English locale 25
                // becomes "25".
                String format = String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{Integer.valueOf(i2)}, 1));
                EditProfileBinding editProfileBinding = editProfileActivity.binding;
                if (editProfileBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                editProfileBinding.ageEdit.setText(format);
                EditProfileBinding editProfileBinding2 = editProfileActivity.binding;
                if (editProfileBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Puts the cursor after the text just set, e.g. at index 2 for "25".
                editProfileBinding2.ageEdit.setSelection(format.length());
                return;

            default:

                RegisterAgeActivity registerAgeActivity = (RegisterAgeActivity) this.target;
                ((GenderViewModel) registerAgeActivity.viewModel$delegate.getValue()).selectedIndex = i2;
                return;
        }

    }
}
