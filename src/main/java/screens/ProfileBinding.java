/*
 * Binds the views of the activity_profile layout, another user's profile, into final fields. The
 * inflate overloads create the layout and then call bind. bind looks up each required child by ID
 * in a fixed order and builds the binding only when all are present. Otherwise it throws with the
 * resource name of the first missing ID. Some fields are aliases for one view object.
 */
package screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * Another user's profile (layout activity_profile). The avatar is also read as avatarImage, the
 * like bar as likeBinding, likeBar and statsBlock.
 */
public final class ProfileBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppBarLayout appBar;
    public final SimpleDraweeView avatar;
    public final SimpleDraweeView avatarImage;
    public final MaterialTextView bioText;
    public final SimpleDraweeView crownImage;
    /**
     * Holds the view found under R.id.last_seen.
     */
    public final MaterialTextView onlineText;
    public final MaterialTextView nameText;
    public final View stats;
    public final RecyclerView recyclerView;
    /**
     * Holds the button found under R.id.send_message.
     */
    public final MaterialButton actionButton;
    public final SwipeRefreshLayout swipeRefresh;
    public final MaterialToolbar toolbar;
    public final View toolbarShadow;
    public final PhotoViewBinding likeBinding;
    public final PhotoViewBinding likeBar;
    public final PhotoViewBinding statsBlock;

    /**
     * Takes views already found by bind. Unlike bind, it checks nothing, so a direct caller must
     * pass non-null views.
     */
    public ProfileBinding(ConstraintLayout root, AppBarLayout appBar, SimpleDraweeView avatar, MaterialTextView bio,
            SimpleDraweeView crown, MaterialTextView lastSeen, MaterialTextView nameText, View stats,
            RecyclerView recyclerView, MaterialButton sendMessage, SwipeRefreshLayout swipeRefresh,
            MaterialToolbar toolbar, View toolbarShadow, PhotoViewBinding likeBar) {
        this.root = root;
        this.appBar = appBar;
        this.avatar = avatar;
        this.avatarImage = avatar;
        this.bioText = bio;
        this.crownImage = crown;
        this.onlineText = lastSeen;
        this.nameText = nameText;
        this.stats = stats;
        this.recyclerView = recyclerView;
        this.actionButton = sendMessage;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.toolbarShadow = toolbarShadow;
        this.likeBinding = likeBar;
        this.likeBar = likeBar;
        this.statsBlock = likeBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container.
     */
    public static ProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. Passing the parent still lets the inflater give the
        // root layout params suited to that parent.
        View root = inflater.inflate(R.layout.activity_profile, parent, false);
        // Attaching happens by hand after inflation. A null parent with attachToParent true fails
        // on this call.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * rootView must be the layout's root ConstraintLayout, since the constructor call casts it.
     * Any other view type throws ClassCastException once all children are found.
     */
    public static ProfileBinding bind(View rootView) {
        // id is updated before every lookup, so after a failed null check it still names the view
        // that was missing. The single throw at the end can then report it.
        int id = R.id.appBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = R.id.avatar;
            SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar != null) {
                id = R.id.bio;
                MaterialTextView bio = ViewBindings.findChildViewById(rootView, id);
                if (bio != null) {
                    id = R.id.crown;
                    SimpleDraweeView crown = ViewBindings.findChildViewById(rootView, id);
                    if (crown != null) {
                        id = R.id.last_seen;
                        MaterialTextView lastSeen = ViewBindings.findChildViewById(rootView, id);
                        if (lastSeen != null) {
                            id = R.id.name_text;
                            MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
                            if (nameText != null) {
                                id = R.id.stats;
                                // A plain View is enough here, since the field is typed View.
                                View stats = ViewBindings.findChildViewById(rootView, id);
                                if (stats != null) {
                                    id = R.id.recycler_view;
                                    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                    if (recyclerView != null) {
                                        id = R.id.send_message;
                                        MaterialButton sendMessage = ViewBindings.findChildViewById(rootView, id);
                                        if (sendMessage != null) {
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
                                                        // The like bar is found as a plain View and then
                                                        // wrapped by PhotoViewBinding.bind, which reads its
                                                        // own children.
                                                        View likeBar = ViewBindings.findChildViewById(rootView, id);
                                                        if (likeBar != null) {
                                                            return new ProfileBinding((ConstraintLayout) rootView, appBar, avatar, bio,
                                                                    crown, lastSeen, nameText, stats, recyclerView, sendMessage,
                                                                    swipeRefresh, toolbar, toolbarShadow, PhotoViewBinding.bind(likeBar));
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
        // This is reached from whichever check failed first. If R.id.bio is missing, id still
        // holds R.id.bio, and the message ends with that ID's full resource name. Views later in
        // the order are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
