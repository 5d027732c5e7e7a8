package app.chat.viewmodel;

import chat.pechpech.model.entity.LoginResult;

import q5.V5_2;

public final class LoginOtpCoroutine extends w9.h_2 implements D9.p_2 {
    public final OtpViewModel viewModel;
    public final LoginResult loginResult;

    public LoginOtpCoroutine(OtpViewModel viewModel, LoginResult loginResult, u9.d continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.loginResult = loginResult;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        LoginOtpCoroutine coroutine = (LoginOtpCoroutine) l((O9.w_2) obj, (u9.d) obj2);
        q9.m_2 unit = q9.m_2.a;
        coroutine.o(unit);
        return unit;
    }

    @Override
    public final u9.d l(Object obj, u9.d continuation) {
        return new LoginOtpCoroutine(this.viewModel, this.loginResult, continuation);
    }

    @Override
    public final Object o(Object obj) {
        v9.a_2 suspended = v9.a_2.COROUTINE_SUSPENDED;
        V5_2.b(obj);
        LoginResult loginResult = this.loginResult;
        int remainingTime = loginResult.getRemainingTime();
        OtpViewModel model = this.viewModel;
        // resendTime and isNewOtp are updated before startResendTimer is called, so anything that
        // timer start reads sees this result's values.
        model.resendTime = remainingTime;
        boolean isNewOtp = model.isNewOtp = loginResult.isNewOtp();
        // The flag is posted as a Boolean before the countdown starts.
        model.mutableIsNewOtp.i(Boolean.valueOf(isNewOtp));
        model.startResendTimer();
        return q9.m_2.a;
    }
}
