/*
 * Signs in three users, adds group g-m, titled Tehran, to the server's main lists, and has the two
 * other users' sockets join its room. The app's user opens the group from the groups strip and
 * taps the more button. The sheet that opens must list both members. After "re" is searched in the
 * sheet's SearchView, only the matching member may be listed. findSearch locates that SearchView
 * in the sheet's view tree.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import chat.pechpech.view.ChatActivity;
import io.socket.client.Socket;
import stubserver.MainLists;

/** The members sheet of a group opened from the groups strip: the members in its room, searched by name. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class GroupMembersTest extends TwoUserChat {

    @Test
    public void theMembersSheetListsAndSearchesTheGroupsMembers() throws Exception {
        JsonObject me = signIn("09120000095", "Arman");
        JsonObject sara = signIn("09120000096", "Sara");
        JsonObject reza = signIn("09120000097", "Reza");
        MainLists.of(server).addGroup("g-m", "Tehran", 3);
        // Both sockets feed one queue, so it receives one connect event per socket.
        BlockingQueue<Object[]> connected = new LinkedBlockingQueue<>();
        other = connect(sara, "connect", connected);
        Socket third = connect(reza, "connect", connected);
        try {
            // Both sockets must have connected before either of them emits joinGroup.
            assertNotNull(connected.poll(10, TimeUnit.SECONDS));
            assertNotNull(connected.poll(10, TimeUnit.SECONDS));
            other.emit("joinGroup", "g-m");
            third.emit("joinGroup", "g-m");

            Intent next = openGroupFromStrip(me, "Tehran");
            // The activity is built from the Intent the strip gives back, not started by
            // Robolectric on its own.
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();

            chat.binding.moreButton.performClick();
            // Runs the pending main-thread work, so the sheet is showing before getLatestDialog
            // reads it.
            ShadowLooper.idleMainLooper();
            View sheet = ((Dialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView();
            waitFor(() -> findText(sheet, "Sara") != null && findText(sheet, "Reza") != null);

            SearchView search = findSearch(sheet);
            // The true argument submits the query as well as setting it.
            search.setQuery("re", true);
            waitFor(() -> findText(sheet, "Reza") != null && findText(sheet, "Sara") == null);
            assertEquals(View.VISIBLE, sheet.getVisibility());
        } finally {
            third.close();
        }
    }

    /**
     * Searches the view tree depth first and returns the first SearchView found, or null when
     * there is none.
     */
    private static SearchView findSearch(View view) {
        if (view instanceof SearchView) return (SearchView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = findSearch(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
