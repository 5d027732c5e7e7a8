package app.rows;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import io.getstream.avatarview.AvatarView;

/**
 * Binding of a group row of the main list: the group's avatars, its name (title) and the badge
 * with its member count.
 */
public final class PopupMenuHelper implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AvatarView avatar;
    public final MaterialTextView title;
    public final MaterialTextView badge;

    public PopupMenuHelper(ConstraintLayout rootView, AvatarView avatar, MaterialTextView title,
            MaterialTextView badge) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.title = title;
        this.badge = badge;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The theme rows of the same adapter (ContactListAdapter2 in its theme mode) are inflated
     * under this name; they are popup.PopupMenuHelper rows.
     */
    public static popup.PopupMenuHelper inflate(LayoutInflater inflater, ViewGroup parent) {
        return popup.PopupMenuHelper.inflate(inflater, parent);
    }
}
