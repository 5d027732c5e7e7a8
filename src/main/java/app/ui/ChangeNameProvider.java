package app.ui;

import chat.pechpech.view.ChangeNameActivity;

/**
 * mode picks which ChangeNameActivity accessor c() returns. Every value other than 0 and 1 falls
 * to i().
 */
public final class ChangeNameProvider extends E9.l_2 implements D9.a_2 {

    public final int mode;
    public final ChangeNameActivity activity;

    @Override
    public final Object c() {
        switch (this.mode) {
            case 0:
                return this.activity.h();
            case 1:
                return this.activity.k();
            default:
                return this.activity.i();
        }
    }

    public ChangeNameProvider(ChangeNameActivity changeNameActivity, int i) {
        super(0);
        this.mode = i;
        this.activity = changeNameActivity;
    }
}
