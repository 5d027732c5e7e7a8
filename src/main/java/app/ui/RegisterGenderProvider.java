/*
 * Supplies one of the three inputs a ViewModelProvider is built from for RegisterGenderActivity on
 * each invoke: mode 0 gives the default factory, 1 the ViewModelStore, and any other mode the
 * default creation extras.
 */
package app.ui;

import chat.pechpech.view.RegisterGenderActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RegisterGenderProvider extends Lambda implements Function0 {

    public final int mode;
    public final RegisterGenderActivity activity;

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }

    public RegisterGenderProvider(RegisterGenderActivity registerGenderActivity, int i) {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
        this.mode = i;
        this.activity = registerGenderActivity;
    }
}
