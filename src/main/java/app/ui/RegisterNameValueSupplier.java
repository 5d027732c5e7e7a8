/*
 * Returns the registration-name activity's view model factory, view model store or default
 * creation extras when invoked. These are the inputs a view model provider is built from. Case 0,
 * case 1 and any other value pick them in that order.
 */
package app.ui;

import chat.pechpech.view.RegisterNameActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns one of three values of {@code RegisterNameActivity}, chosen by the case index.
 */
public final class RegisterNameValueSupplier extends Lambda implements Function0 {

    public final int caseIndex;

    public final RegisterNameActivity activity;

    public RegisterNameValueSupplier(RegisterNameActivity activity, int caseIndex) {
        // Arity 0, matching Function0.
        super(0);
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }

}
