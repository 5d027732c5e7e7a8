/*
 * Gives DiffUtil the identity, equality and partial-update rules for the app's list items. One
 * class covers nine item types, and the number passed to the constructor picks the type. DiffUtil
 * first asks areItemsTheSame to pair old and new items, then asks areContentsTheSame for each
 * pair. Only for pairs whose contents differ does it ask getChangePayload, where a non-null byte
 * lets the holder refresh one part and null asks for a full rebind. Every method casts both items
 * to the type the kind picks, so a list must hold only that type.
 */
package app.chat.bubble;

import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.Group;
import chat.pechpech.model.entity.Message;
import chat.pechpech.model.entity.Name;
import chat.pechpech.model.entity.Place;
import chat.pechpech.model.entity.Product;
import chat.pechpech.model.entity.Theme;
import chat.pechpech.model.entity.Transaction;
import chat.pechpech.model.entity.User;
import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class EntityDiffCallback extends DiffUtil.ItemCallback {
    /**
     * Item kind: 0 Place, 1 Contact, 2 Group, 3 Message, 4 Name, 5 User, 6 Product, 7 Theme, and
     * any other value Transaction.
     */
    public final int i;

    public EntityDiffCallback(int i) {
        super();
        this.i = i;
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        // Contents are compared with each type's equals, except Name, which compares only its
        // text.
        switch (this.i) {
            case 0:
                return ((Place) oldItem).equals((Place) newItem);
            case 1:
                return ((Contact) oldItem).equals((Contact) newItem);
            case 2:
                return ((Group) oldItem).equals((Group) newItem);
            case 3:
                return ((Message) oldItem).equals((Message) newItem);
            case 4:
                // For Name the text is both identity and content, so a pair judged the same item
                // always has equal contents as well.
                return Intrinsics.areEqual(((Name) oldItem).getText(), ((Name) newItem).getText());
            case 5:
                return ((User) oldItem).equals((User) newItem);
            case 6:
                return ((Product) oldItem).equals((Product) newItem);
            case 7:
                return ((Theme) oldItem).equals((Theme) newItem);
            default:
                return ((Transaction) oldItem).equals((Transaction) newItem);
        }
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        // Identity uses one key per type: place id, uid, product _id, theme background or
        // transaction authority.
        switch (this.i) {
            case 0:
                // Intrinsics.areEqual, used for the other keys, is a null-safe equals, so two null
                // keys count as the same item.
                return ((Place) oldItem).getPlaceId() == ((Place) newItem).getPlaceId();
            case 1:
                return Intrinsics.areEqual(((Contact) oldItem).getUid(), ((Contact) newItem).getUid());
            case 2:
                return Intrinsics.areEqual(((Group) oldItem).getUid(), ((Group) newItem).getUid());
            case 3:
                return Intrinsics.areEqual(((Message) oldItem).getUid(), ((Message) newItem).getUid());
            case 4:
                return Intrinsics.areEqual(((Name) oldItem).getText(), ((Name) newItem).getText());
            case 5:
                return Intrinsics.areEqual(((User) oldItem).getUid(), ((User) newItem).getUid());
            case 6:
                return Intrinsics.areEqual(((Product) oldItem).get_id(), ((Product) newItem).get_id());
            case 7:
                return Intrinsics.areEqual(((Theme) oldItem).getBg(), ((Theme) newItem).getBg());
            default:
                return Intrinsics.areEqual(((Transaction) oldItem).getAuthority(), ((Transaction) newItem).getAuthority());
        }
    }

    // The payload byte tells the bound holder which part of the item changed.
    @Override
    public Object getChangePayload(Object oldItem, Object newItem) {
        switch (this.i) {
            case 1:
                Contact contact = (Contact) oldItem;
                Contact contact2 = (Contact) newItem;
                // The checks run in order and the first match wins. A new itemType below -1, or a
                // change to name, avatars, rank or gender, gives null. Otherwise muted gives 4,
                // checked gives -1, any message-preview field gives 1 and onlineTime gives 2. For
                // example, if only muted and onlineTime change, the payload is 4 and the
                // onlineTime change is not reported on its own.
                return (contact2.getItemType() < -1 || !Intrinsics.areEqual(contact.getName(), contact2.getName()) || !Intrinsics.areEqual(contact.getAvatars(), contact2.getAvatars()) || contact.getRank() != contact2.getRank() || contact.getGender() != contact2.getGender()) ? null : contact.getMuted() != contact2.getMuted() ? Byte.valueOf((byte) 4) : contact.getChecked() != contact2.getChecked() ? Byte.valueOf((byte) -1) : (!Intrinsics.areEqual(contact.getMessage(), contact2.getMessage()) || !Intrinsics.areEqual(contact.getTypingName(), contact2.getTypingName()) || contact.getMessageDelivery() != contact2.getMessageDelivery() || contact.getMessageTime() != contact2.getMessageTime() || contact.getNotifCount() != contact2.getNotifCount() || !Intrinsics.areEqual(contact.getMediaPath(), contact2.getMediaPath()) || contact.getMessageType() != contact2.getMessageType()) ? Byte.valueOf((byte) 1) : contact.getOnlineTime() != contact2.getOnlineTime() ? Byte.valueOf((byte) 2) : null;
            case 2:
                // Only a size change gets a payload; any other content change to a group gives
                // null.
                return ((Group) oldItem).getSize() != ((Group) newItem).getSize() ? Byte.valueOf((byte) 1) : null;
            case 3:
                Message message = (Message) oldItem;
                Message message2 = (Message) newItem;
                // A change to text, reply media or bubble start colour gives null. Otherwise the
                // tests run in order: delivery gives 1, progress 6, time 0, sender online time 2
                // and sender bio 3. For example, a delivery change on its own yields 1.
                return (!Intrinsics.areEqual(message.getText(), message2.getText()) || !Intrinsics.areEqual(message.getReplyMedia(), message2.getReplyMedia()) || message.getBubbleColorStart() != message2.getBubbleColorStart()) ? null : message.getDelivery() != message2.getDelivery() ? Byte.valueOf((byte) 1) : message.getProgress() != message2.getProgress() ? Byte.valueOf((byte) 6) : message.getTime() != message2.getTime() ? Byte.valueOf((byte) 0) : message.getSenderOnlineTime() != message2.getSenderOnlineTime() ? Byte.valueOf((byte) 2) : !Intrinsics.areEqual(message.getSenderBio(), message2.getSenderBio()) ? Byte.valueOf((byte) 3) : null;
            case 5:
                User user = (User) oldItem;
                User user2 = (User) newItem;
                // A change to name, bio, gender, avatars or rank gives null. Otherwise checked
                // gives -1, online time 1 and pvLock 2, and the first match wins.
                return (!Intrinsics.areEqual(user.getName(), user2.getName()) || !Intrinsics.areEqual(user.getBio(), user2.getBio()) || user.getGender() != user2.getGender() || !Intrinsics.areEqual(user.getAvatars(), user2.getAvatars()) || user.getRank() != user2.getRank()) ? null : user.getChecked() != user2.getChecked() ? Byte.valueOf((byte) -1) : user2.getOnlineTime() != user.getOnlineTime() ? Byte.valueOf((byte) 1) : user.getPvLock() != user2.getPvLock() ? Byte.valueOf((byte) 2) : null;
            default:
                // Other kinds use the DiffUtil default, which returns null.
                return super.getChangePayload(oldItem, newItem);
        }
    }
}
