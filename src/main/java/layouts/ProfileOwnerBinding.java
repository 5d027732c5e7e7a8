/*
 * Binds activity_profile_owner for the owner's own profile. inflate builds the layout and calls
 * bind. bind looks up each required view in a nested chain and stops at the first one missing.
 * Once the like bar's root is found, it is bound with PhotoViewBinding. Everything is then passed
 * to the profile.ProfileOwnerBinding constructor, which holds the fields.
 */
package layouts;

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
 * The owner's own profile (layout activity_profile_owner). Some views are read under two names:
 * the avatar as avatarView and avatar, the refresh layout as swipeRefreshLayout and swipeRefresh,
 * the toolbar shadow as toggledView and toolbarShadow, the like bar as likeLayout, likeBar and
 * stats.
 */
public final class ProfileOwnerBinding extends profile.ProfileOwnerBinding {
    /**
     * Forwards every argument to the superclass unchanged. likeBar arrives already bound as a
     * PhotoViewBinding, not as a raw view.
     */
    public ProfileOwnerBinding(ConstraintLayout root, AppBarLayout appBar, SimpleDraweeView avatar,
            MaterialTextView bio, SimpleDraweeView crown, MaterialButton editProfile, AppCompatImageView gender,
            MaterialTextView nameText, View stats, RecyclerView recyclerView, AppCompatImageView editButton,
            SwipeRefreshLayout swipeRefresh, MaterialToolbar toolbar, View toolbarShadow, PhotoViewBinding likeBar) {
        super(root, appBar, avatar, bio, crown, editProfile, gender, nameText, stats, recyclerView, editButton, swipeRefresh, toolbar, toolbarShadow, likeBar);
    }

    /**
     * Inflates with no parent and without attaching, for use as an activity's content.
     */
    public static ProfileOwnerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation is always done with attach set to false, and the view is added afterwards only if
     * asked. With attachToParent true, parent must be non-null.
     */
    public static ProfileOwnerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_profile_owner, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Each lookup runs only if the previous view was found. The first null skips the rest and
     * falls through to the throw at the end.
     */
    public static ProfileOwnerBinding bind(View rootView) {
        // id always holds the ID being looked up, so when the chain falls through it names the
        // view that was missing.
        int id = R.id.appBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = R.id.avatar;
            SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar != null) {
                id = R.id.bio;
                MaterialTextView bio = ViewBindings.findChildViewById(rootView, id);
                if (bio != null) {
                    // The crown is a drawee view, like the avatar, so it can show an image.
                    id = R.id.crown;
                    SimpleDraweeView crown = ViewBindings.findChildViewById(rootView, id);
                    if (crown != null) {
                        id = R.id.edit_profile;
                        MaterialButton editProfile = ViewBindings.findChildViewById(rootView, id);
                        if (editProfile != null) {
                            id = R.id.gender;
                            AppCompatImageView gender = ViewBindings.findChildViewById(rootView, id);
                            if (gender != null) {
                                id = R.id.name_text;
                                MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
                                if (nameText != null) {
                                    id = R.id.stats;
                                    // stats is looked up as a plain View and passed on with no
                                    // cast to a specific type.
                                    View stats = ViewBindings.findChildViewById(rootView, id);
                                    if (stats != null) {
                                        id = R.id.recycler_view;
                                        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                        if (recyclerView != null) {
                                            id = R.id.edit_button;
                                            AppCompatImageView editButton = ViewBindings.findChildViewById(rootView, id);
                                            if (editButton != null) {
                                                // The ID resource is swipeRefreshLayout, in camel
                                                // case, unlike the underscored IDs around it.
                                                id = R.id.swipeRefreshLayout;
                                                SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
                                                if (swipeRefresh != null) {
                                                    id = R.id.toolbar;
                                                    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                    if (toolbar != null) {
                                                        id = R.id.toolbar_shadow;
                                                        View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
                                                        if (toolbarShadow != null) {
                                                            id = R.id.like_bar;
                                                            // like_bar is the root of a nested layout. It is
                                                            // found here as a plain View, and its own binding is
                                                            // built from it with PhotoViewBinding.bind.
                                                            View likeBar = ViewBindings.findChildViewById(rootView, id);
                                                            if (likeBar != null) {
                                                                // The root must be a ConstraintLayout, or this cast
                                                                // throws. This is the only return from bind; every
                                                                // other path ends in the exception.
                                                                return new ProfileOwnerBinding((ConstraintLayout) rootView, appBar,
                                                                        avatar, bio, crown, editProfile, gender, nameText, stats,
                                                                        recyclerView, editButton, swipeRefresh, toolbar, toolbarShadow,
                                                                        PhotoViewBinding.bind(likeBar));
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Builds the message from the full resource name of the last ID tried, which is the first
        // required view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
