/*
 * Supplies one of RegisterAgeActivity's view model pieces when invoked, picked by kind.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import chat.pechpech.view.RegisterAgeActivity;

public final class RegisterAgeAction extends Lambda implements Function0 {
    public final int kind;
    public final RegisterAgeActivity activity;

    public RegisterAgeAction(RegisterAgeActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Object action;
        // kind 0 gives the default ViewModelProvider factory, 1 the ViewModelStore, and any other
        // value the default CreationExtras.
        switch (kind) {
            case 0:
                action = activity.getDefaultViewModelProviderFactory();
                break;
            case 1:
                action = activity.getViewModelStore();
                break;
            default:
                action = activity.getDefaultViewModelCreationExtras();
                break;
        }
        return action;
    }
}
