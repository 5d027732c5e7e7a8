package app.ui;

import chat.pechpech.view.TransactionsActivity;

/**
 * Selector 0 returns h(), 1 returns k(), and any other value returns i(). The result is fetched
 * again on every c() call, since nothing is kept here.
 */
public final class TransactionsActivityProvider extends E9.l_2 implements D9.a_2 {
    public final int selector;
    public final TransactionsActivity activity;

    public TransactionsActivityProvider(TransactionsActivity activity, int selector) {
        super(0);
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object c() {
        switch (selector) {
            case 0:
                return activity.h();
            case 1:
                return activity.k();
            default:
                return activity.i();
        }
    }
}
