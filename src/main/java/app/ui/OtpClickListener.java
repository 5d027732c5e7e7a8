/*
 * Handles two clicks on the code entry screen. Kind 0 behaves like a back press. Any other kind
 * asks the view model for a new code.
 */
package app.ui;

import android.view.View;

import app.callbacks.ActionHandler;
import app.chat.viewmodel.OtpViewModel;
import app.chat.viewmodel.TimerFinishedEvent;

import chat.pechpech.view.OtpActivity;

public final class OtpClickListener implements View.OnClickListener
{

    public final int kind;
    public final OtpActivity activity;

    public OtpClickListener(OtpActivity otpActivity, int val2) {
        kind = val2;
        activity = otpActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                OtpActivity activity = this.activity;
                int back1 = OtpActivity.defaultCode;
                // Goes through the dispatcher so that registered back callbacks run first.
                activity.getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                OtpActivity activity1 = this.activity;
                int back2 = OtpActivity.defaultCode;
                OtpViewModel vm = activity1.getViewModel();
                // This is the latest resend timer event. It is null before any event is posted,
                // and null fails the instanceof check below, so the click is ignored.
                Object result = vm.resendTimeLive.getValue();
                // a new code may only be requested once the resend timer has run out
                if (result instanceof TimerFinishedEvent) {
                    // Requests a code for the phone number already stored on the view model. An
                    // ActionHandler of kind 2 bound to the same view model is the callback.
                    vm.requestCode(vm.phoneNumber, new ActionHandler(2, vm));
                }
                break;
        }
    }
}
