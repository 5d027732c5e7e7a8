/*
 * Zero-argument function that gives the group profile activity's view-model pieces on request,
 * selected by kind: 0 yields the default view-model factory, 1 the view-model store, and every
 * other value the default creation extras.
 */
package app.ui;

import chat.pechpech.view.ProfileGroupActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GroupProfileActivityProvider extends Lambda implements Function0 {
    public final int kind;
    public final ProfileGroupActivity activity;

    public GroupProfileActivityProvider(ProfileGroupActivity activity, int kind) {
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
