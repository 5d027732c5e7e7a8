/*
 * Holds the state of the one-time-code screen, read from saved state: the phone number, the resend
 * delay in seconds and whether the code is new. Construction starts a countdown timer at once and
 * posts a start event with its length; onCleared cancels the timer so it stops when the screen's
 * view model is discarded. Status and result LiveData are exposed under several names that all
 * point to the same objects, and asking for a new code goes through LoginViewModel's login.
 */
package app.chat.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import chat.pechpech.model.entity.LoginResult;
import chat.pechpech.model.entity.Resource;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class OtpViewModel extends LoginViewModel {

    public final String phoneNumber;
    public int resendTime;
    public boolean isNewOtp;

    public final MutableLiveData<TimestampedEvent> mutableResendTime = new MutableLiveData<>();
    /**
     * Same object as mutableResendTime, so posts to either name reach every observer.
     */
    public final MutableLiveData<TimestampedEvent> resendTimeLive = mutableResendTime;

    public final MutableLiveData<Boolean> mutableIsNewOtp;
    public final MutableLiveData<Boolean> isNewOtpLive;

    public final MutableLiveData<Resource<OtpResult>> mutableStatus = new MutableLiveData<>();
    public final MutableLiveData<Resource<OtpResult>> status = mutableStatus;
    /**
     * status and verificationResult are both the same object as mutableStatus.
     */
    public final MutableLiveData<Resource<OtpResult>> verificationResult = mutableStatus;

    /**
     * The answers to asking for the code again, as LoginViewModel posts them.
     */
    public final LiveData<Resource<LoginResult>> resultLive = getResult();

    /**
     * At most one live timer: startResendTimer cancels the old one before replacing it.
     */
    public OtpCountDownTimer resendTimer;

    public OtpViewModel(SavedStateHandle savedStateHandle) {
        super();
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");

        // Missing saved-state entries fall back to defaults.
        String phoneNumberVar = savedStateHandle.get("phoneNumber");
        phoneNumber = phoneNumberVar != null ? phoneNumberVar : "";
        Integer resendTimeVar = savedStateHandle.get("resendTime");
        resendTime = resendTimeVar != null ? resendTimeVar : 0;
        Boolean isNewOtpVar = savedStateHandle.get("isNewOtp");
        isNewOtp = isNewOtpVar != null ? isNewOtpVar : false;

        // Seeded with the saved flag, so observers get a value without waiting for a post.
        mutableIsNewOtp = new MutableLiveData<>(isNewOtp);
        isNewOtpLive = mutableIsNewOtp;

        // The countdown starts when the view model is built, before any screen observes it;
        // observers that attach later still get the posted start event.
        startResendTimer();
    }

    @Override
    public final void onCleared() {
        // Null only if construction did not reach startResendTimer.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    // Timer management
    public final void startResendTimer() {
        // Cancelling first keeps a replaced timer from ticking alongside the new one.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        // Multiplying by 1000L keeps the product in long arithmetic, so a resendTime of 60 gives
        // 60000 ms with no int overflow.
        resendTimer = new OtpCountDownTimer(this, resendTime * 1000L);
        mutableResendTime.postValue(new TimerStartedEvent(resendTime * 1000L)); // resendTime is in seconds, convert it to milliseconds
        resendTimer.start();
    }

    /**
     * Asks for a new code for the number; callback gets the server's answer before it is posted.
     */
    public final void requestCode(String phone, Function1 callback) {
        // The answer is posted to resultLive after callback has run.
        login(phone, callback);
    }
}
