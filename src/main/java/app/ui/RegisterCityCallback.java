/*
 * Returns one of RegisterCityActivity's ViewModel sources, chosen by kind: 0 gives the default
 * ViewModelProvider factory, 1 the ViewModelStore, and any other value the default creation
 * extras. Each call reads the activity again rather than caching the result.
 */
package app.ui;

import chat.pechpech.view.RegisterCityActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RegisterCityCallback extends Lambda implements Function0 {
    public final int kind;
    public final RegisterCityActivity activity;

    public RegisterCityCallback(RegisterCityActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
