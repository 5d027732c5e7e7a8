/*
 * Action handed to ProfileOwnerActivity.showError, holding the Resource whose error it reports.
 * Every kind shows the resource's message and a copy of its format args through
 * BaseActivity.showMessage and returns Unit.INSTANCE. Kind 0 also passes the lastViewers of the
 * Profile carried in the resource to onlineListAdapter.markChecked. Kind 1 and all other kinds
 * only show the message. ProfileOwnerResourceObserver builds kinds 1 and 2 for its ERROR cases.
 */
package app.ui;

import chat.pechpech.model.entity.Profile;
import chat.pechpech.model.entity.Resource;
import chat.pechpech.view.ProfileOwnerActivity;

import java.util.Arrays;

import app.chat.bubble.BaseItemAdapter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ProfileOwnerErrorAction implements Function0 {

    public final int kind;
    public final ProfileOwnerActivity activity;
    public final Resource resource;

    public ProfileOwnerErrorAction(ProfileOwnerActivity profileOwnerActivity, Resource resource,int i) {

        this.kind = i;
        this.activity = profileOwnerActivity;
        this.resource = resource;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Resource resource = this.resource;
        ProfileOwnerActivity profileOwnerActivity = this.activity;

        switch (kind  ){

            case 0:

                // Arrays.copyOf passes a new array of the same length as the varargs, so
                // showMessage works on a copy rather than the resource's own array.
                Object[] args = resource.getArgs();
                BaseActivity.showMessage(profileOwnerActivity, resource.getMsgRes(), resource.getMsg(), Arrays.copyOf(args, args.length));
                BaseItemAdapter baseItemAdapter = profileOwnerActivity.onlineListAdapter;
                if (baseItemAdapter != null) {
                    Profile profile = (Profile) resource.getData();
                    // If the resource carries no Profile, null is passed to markChecked instead of
                    // failing here.
                    baseItemAdapter.markChecked(profile != null ? profile.getLastViewers() : null);
                    return unit;
                }
                // The adapter must be set before this runs; otherwise Intrinsics.throwUninitializedPropertyAccessException is called and the
                // action throws.
                Intrinsics.throwUninitializedPropertyAccessException("onlineListAdapter");
                throw null;

            case 1:


                // Kind 1 and the default kind behave the same: they show the message and touch no
                // adapter.
                Object[] args2 = resource.getArgs();
                BaseActivity.showMessage(profileOwnerActivity, resource.getMsgRes(), resource.getMsg(), Arrays.copyOf(args2, args2.length));
                return unit;

            default:


                Object[] args3 = resource.getArgs();
                BaseActivity.showMessage(profileOwnerActivity, resource.getMsgRes(), resource.getMsg(), Arrays.copyOf(args3, args3.length));
                return unit;


        }

    }
}
