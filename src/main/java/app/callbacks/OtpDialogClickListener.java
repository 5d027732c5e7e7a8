package app.callbacks;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.fragment.app.FragmentKt;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.textfield.TextInputEditText;

import chat.pechpech.R;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Buttons of the code entry sheet, whose answer goes to the screen that opened it as the fragment
 * result "otpCode": kind 0 closes the sheet, kind 1 returns the entered code (an empty code shows
 * an error for three seconds instead), kind 2 asks for the code to be sent again.
 */
public final class OtpDialogClickListener implements View.OnClickListener {
    public static final String REQUEST_KEY = "otpCode";

    public final InputDialogFragment fragment;
    public final int kind;

    public OtpDialogClickListener(InputDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        InputDialogFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                fragment.dismiss();
                break;
            case 1: {
                Editable text = ((TextInputEditText) fragment.binding.view2).getText();
                String code = text == null ? "" : text.toString().trim();
                if (code.isEmpty()) {
                    fragment.binding.getInputLayout().setError(fragment.getString(R.string.code_unexpected));
                    ErrorClearer clearer = new ErrorClearer(fragment);
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT, (scope, continuation) -> clearer.invoke(continuation));
                    break;
                }
                Bundle result = new Bundle();
                result.putString("code", code);
                FragmentKt.setFragmentResult(fragment, REQUEST_KEY, result);
                fragment.dismiss();
                break;
            }
            default: {
                Bundle result = new Bundle();
                result.putBoolean("resend", true);
                FragmentKt.setFragmentResult(fragment, REQUEST_KEY, result);
                break;
            }
        }
    }
}
