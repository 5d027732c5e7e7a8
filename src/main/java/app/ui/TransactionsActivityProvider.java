/*
 * Supplies ViewModel plumbing from a TransactionsActivity on each invoke: selector 0 yields the
 * default factory, 1 the ViewModelStore, and any other value, negatives included, the default
 * creation extras.
 */
package app.ui;

import chat.pechpech.view.TransactionsActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TransactionsActivityProvider extends Lambda implements Function0 {
    public final int selector;
    public final TransactionsActivity activity;

    public TransactionsActivityProvider(TransactionsActivity activity, int selector) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
