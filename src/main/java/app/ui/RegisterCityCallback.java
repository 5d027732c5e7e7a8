package app.ui;

import chat.pechpech.view.RegisterCityActivity;

import functions.Function0;
import runtime.AbstractLazyProvider;

public final class RegisterCityCallback extends AbstractLazyProvider implements Function0 {
    public final int kind;
    public final RegisterCityActivity activity;

    public RegisterCityCallback(RegisterCityActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Kind 0 returns h() and kind 1 returns k(). Every other kind returns i().
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.activity.h();
            case 1:
                return this.activity.k();
            default:
                return this.activity.i();
        }
    }
}
