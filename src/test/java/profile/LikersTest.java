/*
 * Checks the likers sheet on the owner's profile. A second user first likes the owner through the
 * server, using the owner's _id read from the profile endpoint. The app then signs in as the
 * owner, waits for a like count of 1 and opens the sheet from the like icon. The sheet's adapter
 * must hold one User row naming the liker.
 */
package profile;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import app.callbacks.HomeFragment;
import chat.pechpech.model.entity.Item;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.model.entity.User;
import chat.pechpech.view.ProfileOwnerActivity;
import chat.pechpech.view.component.like.LikeButton;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The owner's likers sheet lists the user who liked them. */
@RunWith(RobolectricTestRunner.class)
public class LikersTest extends OwnProfile {

    @Test
    public void theLikersSheetListsWhoLikedTheOwner() throws Exception {
        String ownerUid = stand.server.addUser("+989120000001", "Nima", 2);
        stand.server.addUser("+989120000002", "Parisa", 1);
        String liker = stand.signIn("+989120000002");
        // The like endpoint takes the _id, not the uid, so the _id is looked up through the
        // profile first.
        String ownerId = stand.call("GET", "user/profile?isOwner=false&uid=" + ownerUid, liker)
                .getAsJsonObject("user").get("_id").getAsString();
        // 200 shows the like was accepted before the app opens.
        assertEquals(200, stand.status("POST", "user/like?_id=" + ownerId, liker));

        OwnerUser owner = stand.signInApp("+989120000001");
        ProfileOwnerActivity activity = openProfile(owner);
        LikeButton like = activity.binding.likeLayout.likeButton;
        Stand.until(() -> "1".contentEquals(like.countText.getText()));

        like.icon.performClick();
        // The sheet is added under this tag after the click, so the test polls for it.
        Stand.until(() -> activity.getSupportFragmentManager().findFragmentByTag("LikersBottomSheet") != null);
        HomeFragment sheet = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("LikersBottomSheet");
        // Waits for a non-empty list led by a User row; earlier lists can be empty or start with
        // another row kind.
        Stand.until(() -> sheet.adapter != null && !sheet.adapter.getCurrentList().isEmpty()
                && sheet.adapter.getCurrentList().get(0) instanceof User
                && ((User) sheet.adapter.getCurrentList().get(0)).getItemType() >= -1);
        List<Item> rows = sheet.adapter.getCurrentList();
        assertEquals(1, rows.size());
        assertEquals("Parisa", ((User) rows.get(0)).getName());
    }
}
