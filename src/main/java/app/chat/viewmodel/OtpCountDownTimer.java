/*
 * CountDownTimer that ticks once per second for the given duration. Each tick posts a
 * TimerTickEvent with the remaining milliseconds to mutableResendTime, and the end posts a
 * TimerFinishedEvent of 0.
 */
package app.chat.viewmodel;

import android.os.CountDownTimer;

public final class OtpCountDownTimer extends CountDownTimer {
    public final OtpViewModel viewModel;

    public OtpCountDownTimer(OtpViewModel viewModel, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.viewModel = viewModel;
    }

    @Override
    public final void onFinish() {
        this.viewModel.mutableResendTime.postValue(new TimerFinishedEvent(0L));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        this.viewModel.mutableResendTime.postValue(new TimerTickEvent(millisUntilFinished));
    }
}
