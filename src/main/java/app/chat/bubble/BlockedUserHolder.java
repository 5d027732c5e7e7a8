/*
 * Fills one row of BlockUsersAdapter from a User item. bind sets the name and avatar, and both
 * full and payload binds end in bindButton. bindButton takes the button's text and colour from the
 * adapter's four lazy values, choosing by the user's checked flag.
 */
package app.chat.bubble;

import android.view.View;

import app.ui.ViewClickListener;
import chat.pechpech.R;
import chat.pechpech.model.entity.Item;
import chat.pechpech.model.entity.User;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import io.getstream.avatarview.AvatarView;

import java.util.List;

/**
 * A row of the blocked users: avatar, name and the unblock (or block again) button.
 */
public final class BlockedUserHolder extends BaseItemViewHolder {
    public final BlockUsersAdapter blockUsersAdapter;
    public final AvatarView avatarView;
    public final MaterialTextView nameView;
    public final MaterialButton actionButton;

    public BlockedUserHolder(BlockUsersAdapter adapter, View view) {
        super(adapter, view);
        this.blockUsersAdapter = adapter;
        this.avatarView = view.findViewById(R.id.avatar);
        this.nameView = view.findViewById(R.id.name);
        this.actionButton = view.findViewById(R.id.button);
        // The click listener is set once per holder, not per bind, so a recycled row keeps it. It
        // is given the adapter, the kind 4 and this holder.
        this.actionButton.setOnClickListener(new ViewClickListener(adapter, 4, this));
    }

    @Override
    public final void bind(Item item) {
        User user = (User) item;
        nameView.setText(user.getName());
        avatarView.setImageURI(user.getAvatar());
        bindButton(user);
    }

    @Override
    public final void bindPayloads(Item item, List payloads) {
        // Payload contents are not read. Any payload rebinds only the button, and the name and
        // avatar keep their last bound values.
        bindButton((User) item);
    }

    /** A checked user was unblocked here: its button blocks again. */
    private void bindButton(User user) {
        BlockUsersAdapter adapter = this.blockUsersAdapter;
        boolean unblocked = user.getChecked();
        // The lazies are computed on the first row that needs them and shared by every row of the
        // adapter. Each getValue is cast to the String or Integer that the setter takes.
        actionButton.setText((String) (unblocked ? adapter.blockText : adapter.unblockText).getValue());
        actionButton.setTextColor((Integer) (unblocked ? adapter.blockColor : adapter.unblockColor).getValue());
    }
}
