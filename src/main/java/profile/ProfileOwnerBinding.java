/*
 * Holds the views of a profile screen as final fields that the protected constructor fills once,
 * for a subclass that supplies the inflate and bind factories. getRoot hands back the root
 * ConstraintLayout. Several fields are second or third names for one view, so code written against
 * any of those names sees the same object.
 */
package profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.photo.binding.PhotoViewBinding;

import chat.pechpech.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * The views of layouts.ProfileOwnerBinding (its fields); layouts.ProfileOwnerBinding adds the inflate and bind factories.
 */
public abstract class ProfileOwnerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppBarLayout appBarLayout;
    /**
     * avatarView and avatar hold the same SimpleDraweeView, both taken from the constructor's
     * avatar parameter.
     */
    public final SimpleDraweeView avatarView;
    public final SimpleDraweeView avatar;
    public final MaterialTextView bioText;
    public final SimpleDraweeView crownView;
    /**
     * Filled from the constructor's editProfile parameter.
     */
    public final MaterialButton actionButton;
    public final AppCompatImageView genderIcon;
    public final MaterialTextView nameText;
    public final RecyclerView recyclerView;
    /**
     * Filled from the constructor's editButton parameter.
     */
    public final AppCompatImageView iconView;
    /**
     * swipeRefreshLayout and swipeRefresh refer to the one layout passed as swipeRefresh.
     */
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final SwipeRefreshLayout swipeRefresh;
    public final MaterialToolbar toolbar;
    /**
     * toggledView and toolbarShadow refer to the one view passed as toolbarShadow.
     */
    public final View toggledView;
    public final View toolbarShadow;
    /**
     * likeLayout, likeBar and stats all hold the one PhotoViewBinding passed as likeBar.
     */
    public final PhotoViewBinding likeLayout;
    public final PhotoViewBinding likeBar;
    public final PhotoViewBinding stats;

    /**
     * Only a subclass can call this. It checks nothing for null, so the caller must pass views it
     * has already looked up, and each view is stored under every field that names it.
     */
    protected ProfileOwnerBinding(ConstraintLayout root, AppBarLayout appBar, SimpleDraweeView avatar,
            MaterialTextView bio, SimpleDraweeView crown, MaterialButton editProfile, AppCompatImageView gender,
            MaterialTextView nameText, View stats, RecyclerView recyclerView, AppCompatImageView editButton,
            SwipeRefreshLayout swipeRefresh, MaterialToolbar toolbar, View toolbarShadow, PhotoViewBinding likeBar) {
        this.root = root;
        this.appBarLayout = appBar;
        this.avatarView = avatar;
        this.avatar = avatar;
        this.bioText = bio;
        this.crownView = crown;
        this.actionButton = editProfile;
        this.genderIcon = gender;
        this.nameText = nameText;
        this.recyclerView = recyclerView;
        this.iconView = editButton;
        this.swipeRefreshLayout = swipeRefresh;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.toggledView = toolbarShadow;
        this.toolbarShadow = toolbarShadow;
        this.likeLayout = likeBar;
        this.likeBar = likeBar;
        this.stats = likeBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
