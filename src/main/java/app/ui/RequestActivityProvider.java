package app.ui;

import chat.pechpech.view.RequestActivity;

/**
 * Picks one of three activity members by kind: 0 returns h(), 1 returns k(), and any other value
 * returns i().
 */
public final class RequestActivityProvider extends E9.l_2 implements D9.a_2
{

    public final int kind;
    public final RequestActivity activity;

    public RequestActivityProvider(RequestActivity reqActivity, int val3) {
        super(0);
        kind = val3;
        this.activity = reqActivity;
    }

    @Override
    public final Object c() {
        RequestActivity ctx = this.activity;
        switch (this.kind) {
            case 0:
                Object ret0 = ctx.h();
                return ret0;
            case 1:
                Object s0 = ctx.k();
                return s0;
            default:
                Object ext0 = ctx.i();
                return ext0;
        }
    }
}
