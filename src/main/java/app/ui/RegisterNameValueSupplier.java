package app.ui;

import chat.pechpech.view.RegisterNameActivity;

/**
 * Returns one of three values of {@code RegisterNameActivity}, chosen by the case index.
 */
public final class RegisterNameValueSupplier extends E9.l_2 implements D9.a_2 {

    public final int caseIndex;

    public final RegisterNameActivity activity;

    public RegisterNameValueSupplier(RegisterNameActivity activity, int caseIndex) {
        super(0);
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final Object c() {
        // Index 0 returns h(), 1 returns k(), and any other index returns i().
        switch (caseIndex) {
            case 0:
                return activity.h();
            case 1:
                return activity.k();
            default:
                return activity.i();
        }
    }

}
