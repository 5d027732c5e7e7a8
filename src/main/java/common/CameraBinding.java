/*
 * Binds activity_profile_group to the layout.CameraBinding fields. inflate inflates the layout,
 * and bind looks up eleven views in a fixed order and hands them to the superclass constructor, or
 * throws naming the first id it could not find.
 */
package common;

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
 * A group's profile (layout activity_profile_group). The member count is sizeText; the refresh
 * layout is read as swipeRefreshLayout and swipeRefresh.
 */
public final class CameraBinding extends layout.CameraBinding {
    public CameraBinding(ConstraintLayout root, AppBarLayout appBar, AvatarView avatar, MaterialTextView bio,
            MaterialButton enterGroup, MaterialTextView nameText, View stats, RecyclerView recyclerView,
            MaterialTextView subtext, SwipeRefreshLayout swipeRefresh, MaterialToolbar toolbar, View toolbarShadow) {
        // Arguments go through unchanged and in the same order; swapping two of the same type,
        // such as bio and nameText, would compile and show text in the wrong view.
        super(root, appBar, avatar, bio, enterGroup, nameText, stats, recyclerView, subtext, swipeRefresh, toolbar, toolbarShadow);
    }

    /**
     * With no parent, the layout root's layout attributes are not applied, and the caller places
     * the view itself.
     */
    public static CameraBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CameraBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that the returned view is the layout's root, which bind
        // searches. A true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_profile_group, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static CameraBinding bind(View rootView) {
        // Lookups run in a fixed order, each setting id first, so the throw names the first absent
        // view. With appBar and avatar present but no bio, the message names bio.
        int id = R.id.appBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = R.id.avatar;
            AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar != null) {
                id = R.id.bio;
                MaterialTextView bio = ViewBindings.findChildViewById(rootView, id);
                if (bio != null) {
                    id = R.id.enter_group;
                    MaterialButton enterGroup = ViewBindings.findChildViewById(rootView, id);
                    if (enterGroup != null) {
                        id = R.id.name_text;
                        MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
                        if (nameText != null) {
                            id = R.id.stats;
                            // stats and toolbarShadow are typed as plain View, so any view with
                            // those ids passes. The typed lookups fail with ClassCastException,
                            // not this null check, when the id belongs to a view of another class.
                            View stats = ViewBindings.findChildViewById(rootView, id);
                            if (stats != null) {
                                id = R.id.recycler_view;
                                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                if (recyclerView != null) {
                                    id = R.id.subtext;
                                    MaterialTextView subtext = ViewBindings.findChildViewById(rootView, id);
                                    if (subtext != null) {
                                        id = R.id.swipeRefreshLayout;
                                        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
                                        if (swipeRefresh != null) {
                                            id = R.id.toolbar;
                                            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                            if (toolbar != null) {
                                                id = R.id.toolbar_shadow;
                                                View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
                                                if (toolbarShadow != null) {
                                                    // The root itself must be a ConstraintLayout, or the
                                                    // cast throws after all lookups succeed.
                                                    return new CameraBinding((ConstraintLayout) rootView, appBar, avatar, bio,
                                                            enterGroup, nameText, stats, recyclerView, subtext, swipeRefresh,
                                                            toolbar, toolbarShadow);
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
        // Reached only when a lookup returned null; getResourceName turns the stored id into its
        // full name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
