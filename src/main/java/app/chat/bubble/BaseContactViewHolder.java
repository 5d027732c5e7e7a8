/*
 * Builds a contact row for a ContactListAdapter. The constructor looks up every view once, and
 * bind fills the parts shared by all contact rows before handing over to the two abstract hooks.
 * Subclasses decide how the crown and online status look, and the same online-status hook serves
 * both full binds and payload updates.
 */
package app.chat.bubble;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import app.navigation.ChatNavigator;
import chat.pechpech.R;
import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.Item;

/**
 * A contact row that leaves its crown and online status to the subclass: the avatar, the name and
 * the bio are bound here, then bindCrown and bindOnlineStatus run. A tap opens the chat; the
 * payload 2 refreshes only the online status.
 */
public abstract class BaseContactViewHolder extends BaseItemViewHolder {
    public final ContactListAdapter contactAdapter;
    protected final SimpleDraweeView avatarView;
    protected final TextView nameView;
    protected final TextView bioView;
    protected final SimpleDraweeView crownView;
    protected final TextView onlineStatusView;

    public BaseContactViewHolder(ContactListAdapter adapter, View view) {
        super(adapter, view);
        // Kept typed as ContactListAdapter because onItemClick needs this adapter's activity to
        // start the chat.
        this.contactAdapter = adapter;
        this.avatarView = view.findViewById(R.id.avatar);
        this.nameView = view.findViewById(R.id.name_text);
        this.bioView = view.findViewById(R.id.bio);
        this.crownView = view.findViewById(R.id.crown);
        this.onlineStatusView = view.findViewById(R.id.online_status);
    }

    public abstract void bindCrown(Contact contact);

    public abstract void bindOnlineStatus(Contact contact);

    @Override
    public void bind(Item item) {
        Contact contact = (Contact) item;
        this.avatarView.setImageURI(contact.getAvatar());
        this.nameView.setText(contact.getName());
        // findViewById gives null when the layout has no R.id.bio view. This check lets such
        // layouts reuse this holder without a bio.
        if (this.bioView != null) {
            this.bioView.setText(contact.getBio());
        }
        bindCrown(contact);
        bindOnlineStatus(contact);
    }

    @Override
    public void bindPayloads(Item item, List payloads) {
        for (Object payload : payloads) {
            // Only a Byte payload equal to 2 acts here. An Integer 2 or any other payload is
            // skipped, so whoever posts the change must send the value as a byte.
            if (payload instanceof Byte && (Byte) payload == 2) {
                bindOnlineStatus((Contact) item);
            }
        }
    }

    @Override
    public void onItemClick(Item item, int position) {
        ChatNavigator.startChat(this.contactAdapter.activity, (Contact) item, null, 12);
    }
}
