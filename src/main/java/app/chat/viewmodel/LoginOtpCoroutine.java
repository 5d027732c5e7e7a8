/*
 * Coroutine body that applies a login result to an OtpViewModel. It stores the remaining resend
 * time, stores and posts whether a new OTP was issued, and then starts the resend timer. It does
 * not suspend, so it finishes within one invokeSuspend call.
 */
package app.chat.viewmodel;

import chat.pechpech.model.entity.LoginResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoginOtpCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OtpViewModel viewModel;
    public final LoginResult loginResult;

    public LoginOtpCoroutine(OtpViewModel viewModel, LoginResult loginResult, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.loginResult = loginResult;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoginOtpCoroutine coroutine = (LoginOtpCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoginOtpCoroutine(this.viewModel, this.loginResult, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        LoginResult loginResult = this.loginResult;
        int remainingTime = loginResult.getRemainingTime();
        OtpViewModel model = this.viewModel;
        // resendTime is written before startResendTimer is called, so the timer starts only after
        // the field holds this result's time.
        model.resendTime = remainingTime;
        boolean isNewOtp = model.isNewOtp = loginResult.isNewOtp();
        // postValue lets this run off the main thread. isNewOtp is read at once here, while
        // observers of mutableIsNewOtp get the value later.
        model.mutableIsNewOtp.postValue(Boolean.valueOf(isNewOtp));
        model.startResendTimer();
        return Unit.INSTANCE;
    }
}
