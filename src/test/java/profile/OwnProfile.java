package profile;

import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.view.ProfileOwnerActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The stand-in server and the owner's own profile screen, which each test closes with its server. */
abstract class OwnProfile {
    final Stand stand = new Stand();
    private ActivityController<ProfileOwnerActivity> controller;

    @After
    public void stop() {
        if (controller != null) controller.pause().stop().destroy();
        stand.stop();
    }

    /** The owner's profile, started as the main screen's avatar starts it. */
    ProfileOwnerActivity openProfile(OwnerUser owner) {
        controller = Robolectric.buildActivity(ProfileOwnerActivity.class, Stand.ownerProfile(owner)).setup();
        return controller.get();
    }
}
