package ui;

import chat.pechpech.view.ProfileOwnerActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns one of the owner profile's view-model accessors chosen by kind: 0 the factory, 1 the
 * store, any other the creation extras.
 */
public final class ProfileOwnerActivityProvider extends Lambda implements Function0 {
    public final int kind;
    public final ProfileOwnerActivity activity;

    public ProfileOwnerActivityProvider(ProfileOwnerActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
