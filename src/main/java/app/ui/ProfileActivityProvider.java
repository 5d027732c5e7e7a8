/*
 * Zero-argument function that supplies the profile activity's view-model pieces, chosen by kind: 0
 * gives the default view-model factory, 1 the view-model store, and any other value the default
 * creation extras.
 */
package app.ui;

import chat.pechpech.view.ProfileActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProfileActivityProvider extends Lambda implements Function0 {
    public final int kind;
    public final ProfileActivity activity;

    public ProfileActivityProvider(ProfileActivity activity, int kind) {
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
