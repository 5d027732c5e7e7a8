/*
 * Holds the views of a profile-style screen as public final fields, for a subclass that finds them
 * and passes them up. The protected constructor stores each view it is given in its field, and
 * getRoot hands back the ConstraintLayout root that ViewBinding callers attach or set as content.
 */
package layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chat.pechpech.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import io.getstream.avatarview.AvatarView;

/**
 * The views of common.CameraBinding (its fields); common.CameraBinding adds the inflate and bind factories.
 */
public abstract class CameraBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppBarLayout appBarLayout;
    public final AvatarView avatarView;
    public final MaterialTextView bioText;
    public final MaterialButton actionButton;
    public final MaterialTextView nameText;
    public final RecyclerView recyclerView;
    public final MaterialTextView sizeText;
    public final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Assigned from the same constructor argument as swipeRefreshLayout, so both names refer to
     * one refresh layout.
     */
    public final SwipeRefreshLayout swipeRefresh;
    public final MaterialToolbar toolbar;
    public final View toolbarShadow;

    /**
     * The argument names do not match the field names: enterGroup is stored as actionButton, and
     * subtext is stored as sizeText.
     */
    protected CameraBinding(ConstraintLayout root, AppBarLayout appBar, AvatarView avatar, MaterialTextView bio,
            MaterialButton enterGroup, MaterialTextView nameText, View stats, RecyclerView recyclerView,
            MaterialTextView subtext, SwipeRefreshLayout swipeRefresh, MaterialToolbar toolbar, View toolbarShadow) {
        this.root = root;
        this.appBarLayout = appBar;
        this.avatarView = avatar;
        this.bioText = bio;
        this.actionButton = enterGroup;
        this.nameText = nameText;
        this.recyclerView = recyclerView;
        this.sizeText = subtext;
        this.swipeRefreshLayout = swipeRefresh;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.toolbarShadow = toolbarShadow;
    }

    /**
     * The root layout given to the constructor, returned unchanged on every call.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
