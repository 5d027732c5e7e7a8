/*
 * Handles two buttons of the gender registration step, chosen by kind. Kind 0 forwards to the
 * activity's back dispatcher, so registered back callbacks run just as for the system back key.
 * Any other kind reads the chosen gender from the view model. With no gender chosen, it tints the
 * hint, icons and radio buttons with a theme colour and launches a coroutine on the activity's
 * lifecycle scope; otherwise it opens the age step, carrying the gender along.
 */
package app.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.LifecycleOwnerKt;

import chat.pechpech.view.RegisterAgeActivity;
import chat.pechpech.view.RegisterGenderActivity;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

import app.binding.RequestBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.chat.viewmodel.ByteStateViewModel;
import media.MediaUtils;

public final class RegisterGenderClickListener implements View.OnClickListener {
    public final int kind;
    public final RegisterGenderActivity activity;

    public RegisterGenderClickListener(RegisterGenderActivity registerGenderActivity, int kind) {
        this.kind = kind;
        this.activity = registerGenderActivity;
    }

    @Override
    public final void onClick(View view) {
        byte gender;
        int kind = this.kind;
        RegisterGenderActivity registerGenderActivity = this.activity;
        switch (kind) {
            case 0:
                int backFlag = RegisterGenderActivity.initialFlag;
                registerGenderActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                int nextFlag = RegisterGenderActivity.initialFlag;
                // genderData holds a Byte. A null value counts as no choice, just like a stored
                // -1.
                Byte selectedGender = (Byte) ((ByteStateViewModel) registerGenderActivity.getViewModel()).genderData.getValue();
                if (selectedGender != null) {
                    gender = selectedGender;
                } else {
                    gender = -1;
                }
                // No gender chosen yet: highlight the choices
                if (gender == -1) {
                    RequestBinding requestBinding = registerGenderActivity.binding;
                    if (requestBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Every highlight step reads the binding, which must already be set.
                    MediaUtils.animateViewClick((MaterialTextView) requestBinding.hintText);
                    // The theme colour is resolved once and reused for both icons, both radio
                    // texts and both radio button tints.
                    int themeColor = MediaUtils.resolveThemeColor(registerGenderActivity, 2130969022);
                    RequestBinding requestBinding2 = registerGenderActivity.binding;
                    if (requestBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    MediaUtils.animateImageTint((AppCompatImageView) requestBinding2.primaryIcon, themeColor);
                    RequestBinding requestBinding3 = registerGenderActivity.binding;
                    if (requestBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    MediaUtils.animateImageTint((AppCompatImageView) requestBinding3.secondaryIcon, themeColor);
                    RequestBinding requestBinding4 = registerGenderActivity.binding;
                    if (requestBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((MaterialRadioButton) requestBinding4.primaryRadio).setTextColor(themeColor);
                    RequestBinding requestBinding5 = registerGenderActivity.binding;
                    if (requestBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((MaterialRadioButton) requestBinding5.secondaryRadio).setTextColor(themeColor);
                    RequestBinding requestBinding6 = registerGenderActivity.binding;
                    if (requestBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((MaterialRadioButton) requestBinding6.primaryRadio).setButtonTintList(ColorStateList.valueOf(themeColor));
                    RequestBinding requestBinding7 = registerGenderActivity.binding;
                    if (requestBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((MaterialRadioButton) requestBinding7.secondaryRadio).setButtonTintList(ColorStateList.valueOf(themeColor));
                    // The coroutine runs in the activity's lifecycle scope and receives the
                    // activity. The return right after it keeps the age screen from opening on
                    // this click.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(registerGenderActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> GenderTintCoroutineKt.genderTintCoroutine(registerGenderActivity, continuation));
                    return;
                }
                // Only a gender other than -1 reaches this point.
                Intent intent = new Intent(registerGenderActivity, (Class<?>) RegisterAgeActivity.class);
                // gender is a primitive byte, so the putExtra(String, byte) overload stores it as
                // a Byte. The receiving side must read it with getByteExtra; reading a stored 1
                // with getIntExtra would return the default instead.
                intent.putExtra("gender", gender);
                registerGenderActivity.startActivity(intent);
                return;
        }
    }
}
