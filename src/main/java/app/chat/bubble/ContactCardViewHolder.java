/*
 * Fills in a contact card's crown image and online-status badge. Both methods are overrides that
 * receive the bound Contact and write only to crownView and onlineStatusView, which are inherited
 * from BaseContactViewHolder.
 */
package app.chat.bubble;

import android.view.View;
import android.widget.TextView;

import chat.pechpech.model.entity.Contact;

import media.CrownImages;
import app.util.TimeFormatter;
import kotlin.Pair;

public final class ContactCardViewHolder extends BaseContactViewHolder {
    @Override
    public final void bindCrown(Contact contact) {
        Pair crowns = CrownImages.lazyCrowns;
        // Loads the crown that matches the contact's rank and crown ratio into crownView.
        CrownImages.loadCrown(crownView, contact.getRank(), 50, contact.getCrownRatio());
    }

    // 0 means online now, -1 hides the status, anything else is the last-seen time.
    @Override
    public final void bindOnlineStatus(Contact contact) {
        TextView view;
        String elapsed;
        if (contact.getOnlineTime() == 0) {
            view = this.onlineStatusView;
            view.setText("");
            // When the contact is online, the text is cleared and the badge background follows the
            // gender value. For values other than 1 and 2 the background is left as it was.
            byte gender = contact.getGender();
            if (gender == 1) {
                view.setBackgroundResource(2131231467);
            } else if (gender == 2) {
                view.setBackgroundResource(2131231462);
            }
        } else if (contact.getOnlineTime() == -1) {
            // 4 is INVISIBLE, so the badge keeps its layout space. Returning here skips the
            // setVisibility(0) at the end.
            this.onlineStatusView.setVisibility(4);
            return;
        } else {
            view = this.onlineStatusView;
            // onlineTime is compared with currentTimeMillis, so it is an epoch time in
            // milliseconds. For example, a contact last seen 90000 ms ago passes 90000 to
            // formatElapsed.
            elapsed = TimeFormatter.formatElapsed(System.currentTimeMillis() - contact.getOnlineTime());
            view.setText(elapsed);
            view.setBackgroundResource(2131231465);
        }
        // Both of the other branches end here, so a badge hidden for an earlier contact becomes
        // visible again when the holder is reused.
        view.setVisibility(0);
    }

    public ContactCardViewHolder(ContactListAdapter adapter, View view) {
        super(adapter, view);
    }
}
