/*
 * Builds the group profile screen and binds it to GroupProfileViewModel. onCreate inflates the
 * layout and checks that every required child view exists, stopping at the first missing one. It
 * wraps the views in a CameraBinding and wires the toolbar, app-bar offset handling,
 * pull-to-refresh, the member list adapter and click listeners. Group data then reaches the views
 * through two subscriptions made with this activity as lifecycle owner: the view model's groupData
 * LiveData and its state stream. onApplyWindowInsets reads binding as well, so it throws if it
 * runs before onCreate has assigned that field.
 */
package chat.pechpech.view;

import app.callbacks.ActionHandler;
import app.callbacks.ActionTask;
import app.callbacks.ObserverAdapter;
import app.callbacks.ResultObserver;

import app.chat.bubble.ImageSize;
import app.chat.bubble.OnlineListAdapter;

import app.chat.viewmodel.GroupProfileViewModel;

import app.ui.BaseActivity;
import app.ui.GroupProfileActivityProvider;
import app.ui.GroupProfileClickListener;
import app.ui.ToolbarOffsetListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Reflection;

import androidx.core.graphics.Insets;

import androidx.core.view.WindowInsetsCompat;

import androidx.lifecycle.ViewModelLazy;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import io.getstream.avatarview.AvatarView;

import common.CameraBinding;
import androidx.viewbinding.ViewBindings;

import app.util.LiveDataObserver;
import androidx.appcompat.app.ActionBar;

import gallery.GalleryViewHolder;

public final class ProfileGroupActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Creates GroupProfileViewModel on the first getValue call and returns the cached instance
     * afterwards. The store, factory and extras each come from a GroupProfileActivityProvider
     * built with a different integer selector.
     */
    public final ViewModelLazy viewModel$delegate;

    /**
     * Assigned in onCreate just before it is attached to the list, so it is null until then.
     */
    public OnlineListAdapter onlineListAdapter;

    /**
     * Stays null until onCreate has found every required view; each access checks it and throws
     * UninitializedPropertyAccessException if it is unset.
     */
    public CameraBinding binding;

    /**
     * The ViewModelLazy arguments are, in order, the view-model class, the store producer
     * (selector 1), the factory producer (selector 0) and the extras producer (selector 2).
     * Nothing is created yet.
     */
    public ProfileGroupActivity() {
        GroupProfileActivityProvider factoryProducer = new GroupProfileActivityProvider(this, 0);
        this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(GroupProfileViewModel.class), new GroupProfileActivityProvider(this, 1), factoryProducer, new GroupProfileActivityProvider(this, 2));
    }

    /**
     * The first call creates the view model through the lazy delegate, and later calls return the
     * same instance.
     */
    public final GroupProfileViewModel getViewModel() {
        return (GroupProfileViewModel) viewModel$delegate.getValue();
    }

    /**
     * Splits the system insets between two views. The root takes them as left, top and right
     * padding but keeps its own bottom padding. The list takes the bottom inset as bottom padding,
     * so its last rows can scroll clear of the bottom inset instead of the whole screen shrinking.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Intrinsics.checkNotNullParameter(view, "view");
        Insets insets = windowInsets.getInsets(647);
        Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
        // Only the bottom padding of the root is left unchanged; the list below receives that
        // value.
        view.setPadding(insets.left, insets.top, insets.right, view.getPaddingBottom());
        CameraBinding binding = this.binding;
        if (binding != null) {
            View list = (RecyclerView) binding.recyclerView;
            // Only the bottom padding of the list is replaced, so its left, top and right padding
            // from the layout stay as they are.
            list.setPadding(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(), insets.bottom);
            // Returning CONSUMED stops these insets from being passed on to child views, which
            // would otherwise pad the content a second time.
            WindowInsetsCompat consumed = WindowInsetsCompat.CONSUMED;
            Intrinsics.checkNotNullExpressionValue(consumed, "CONSUMED");
            return consumed;
        }
        // Reached only when binding is still null, for example when insets arrive before onCreate
        // has bound the views.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blocks screenshots and screen recording of this screen
        getWindow().setFlags(8192, 8192);
        // Inflated without a parent; the root is attached later through setContentView.
        View inflate = getLayoutInflater().inflate(2131558442, null, false);
        // Before each lookup, i is set to the ID about to be checked. If a lookup returns null,
        // the nested ifs fall through to the final throw, and its message names that view's
        // resource.
        int i = 2131361968;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(inflate, 2131361968);
        if (appBarLayout != null) {
            i = 2131361978;
            AvatarView avatarView = (AvatarView) ViewBindings.findChildViewById(inflate, 2131361978);
            if (avatarView != null) {
                i = 2131361990;
                MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(inflate, 2131361990);
                if (materialTextView != null) {
                    i = 2131362170;
                    MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(inflate, 2131362170);
                    if (materialButton != null) {
                        i = 2131362471;
                        MaterialTextView materialTextView2 = (MaterialTextView) ViewBindings.findChildViewById(inflate, 2131362471);
                        if (materialTextView2 != null) {
                            i = 2131362497;
                            View spacer = ViewBindings.findChildViewById(inflate, 2131362497);
                            if (spacer != null) {
                                i = 2131362616;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, 2131362616);
                                if (recyclerView != null) {
                                    i = 2131362701;
                                    MaterialTextView materialTextView3 = (MaterialTextView) ViewBindings.findChildViewById(inflate, 2131362701);
                                    if (materialTextView3 != null) {
                                        i = 2131362747;
                                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(inflate, 2131362747);
                                        if (swipeRefreshLayout != null) {
                                            i = 2131362812;
                                            MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(inflate, 2131362812);
                                            if (materialToolbar != null) {
                                                i = 2131362813;
                                                View toolbarSpacer = ViewBindings.findChildViewById(inflate, 2131362813);
                                                if (toolbarSpacer != null) {
                                                    // Only after every lookup has succeeded is the root
                                                    // cast and all views handed to the binding in a
                                                    // fixed constructor order. Changing the field order
                                                    // here would mismatch the binding's fields.
                                                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                                    CameraBinding cameraBinding = new CameraBinding(constraintLayout, appBarLayout, avatarView, materialTextView, materialButton, materialTextView2, spacer, recyclerView, materialTextView3, swipeRefreshLayout, materialToolbar, toolbarSpacer);
                                                    this.binding = cameraBinding;
                                                    // The root is set as content only after the binding
                                                    // is stored, so a later inset callback finds binding
                                                    // assigned.
                                                    setContentView(constraintLayout);
                                                    CameraBinding cameraBinding2 = this.binding;
                                                    if (cameraBinding2 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }
                                                    // The toolbar must be installed as the support
                                                    // action bar before getSupportActionBar returns it
                                                    // below. Each of the following calls is skipped if
                                                    // no action bar is present.
                                                    setSupportActionBar((MaterialToolbar) cameraBinding2.toolbar);
                                                    ActionBar actionBar = getSupportActionBar();
                                                    if (actionBar != null) {
                                                        actionBar.setDisplayHomeAsUpEnabled(true);
                                                    }
                                                    ActionBar actionBar2 = getSupportActionBar();
                                                    if (actionBar2 != null) {
                                                        actionBar2.setDisplayShowHomeEnabled(true);
                                                    }
                                                    // The title is hidden, so the toolbar shows only the
                                                    // up control and whatever the layout places in it.
                                                    ActionBar actionBar3 = getSupportActionBar();
                                                    if (actionBar3 != null) {
                                                        actionBar3.setDisplayShowTitleEnabled(false);
                                                    }
                                                    CameraBinding cameraBinding3 = this.binding;
                                                    if (cameraBinding3 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }
                                                    ((MaterialToolbar) cameraBinding3.toolbar).setNavigationOnClickListener(new GroupProfileClickListener(this, 1));
                                                    // Converts 160 density-independent pixels to pixels:
                                                    // at a density of 2.0 this gives 320, and at 1.5 it
                                                    // gives 240. The result is passed to the app-bar
                                                    // offset listener.
                                                    int i2 = (int) (getResources().getDisplayMetrics().density * 160.0F);
                                                    // A mutable boolean, starting false, that the offset
                                                    // listener receives. It gives the listener a flag
                                                    // that persists from one offset callback to the
                                                    // next.
                                                    BooleanRef stateRef = new BooleanRef();
                                                    CameraBinding cameraBinding4 = this.binding;
                                                    if (cameraBinding4 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }
                                                    ((AppBarLayout) cameraBinding4.appBarLayout).addOnOffsetChangedListener(new ToolbarOffsetListener(this, i2, stateRef, 1));
                                                    // Pull-to-refresh is handled by a GalleryViewHolder
                                                    // built with selector 7 and this activity.
                                                    CameraBinding cameraBinding5 = this.binding;
                                                    if (cameraBinding5 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }
                                                    ((SwipeRefreshLayout) cameraBinding5.swipeRefreshLayout).setOnRefreshListener(new GalleryViewHolder(7, this));
                                                    // The adapter is created before the list is
                                                    // configured because the setAdapter call below
                                                    // throws if this field is still null.
                                                    this.onlineListAdapter = new OnlineListAdapter(this, ImageSize.SMALL, false, 0.1f, new ActionTask(12, this));
                                                    // A fixed size lets RecyclerView skip re-measuring
                                                    // itself when adapter content changes, which assumes
                                                    // item changes never alter the list's own bounds.
                                                    CameraBinding cameraBinding6 = this.binding;
                                                    if (cameraBinding6 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }
                                                    ((RecyclerView) cameraBinding6.recyclerView).setHasFixedSize(true);
                                                    // Uses a vertical linear layout, since
                                                    // LinearLayoutManager defaults to vertical
                                                    // orientation.
                                                    CameraBinding cameraBinding7 = this.binding;
                                                    if (cameraBinding7 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }
                                                    ((RecyclerView) cameraBinding7.recyclerView).setLayoutManager(new LinearLayoutManager(this));
                                                    CameraBinding cameraBinding8 = this.binding;
                                                    if (cameraBinding8 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }
                                                    RecyclerView recyclerView2 = (RecyclerView) cameraBinding8.recyclerView;
                                                    OnlineListAdapter onlineListAdapter = this.onlineListAdapter;
                                                    if (onlineListAdapter == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("onlineListAdapter");
                                                        throw null;
                                                    }
                                                    recyclerView2.setAdapter(onlineListAdapter);
                                                    // The avatar, the toolbar navigation and the action
                                                    // button share one click listener class; the integer
                                                    // selects the behaviour (0 for the avatar, 1 for
                                                    // navigation, 2 for the button).
                                                    CameraBinding cameraBinding9 = this.binding;
                                                    if (cameraBinding9 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }
                                                    ((AvatarView) cameraBinding9.avatarView).setOnClickListener(new GroupProfileClickListener(this, 0));
                                                    CameraBinding cameraBinding10 = this.binding;
                                                    if (cameraBinding10 != null) {
                                                        ((MaterialButton) cameraBinding10.actionButton).setOnClickListener(new GroupProfileClickListener(this, 2));
                                                        // groupData is observed with this activity as
                                                        // lifecycle owner. LiveData delivers updates only
                                                        // while the activity is at least started and drops
                                                        // the observer when it is destroyed.
                                                        LiveData groupData = getViewModel().groupData;
                                                        ActionHandler handler = new ActionHandler(8, this);
                                                        groupData.observe(this, new ObserverAdapter(handler, 8));
                                                        // The view model's state stream is collected with
                                                        // this activity as owner and handled by a
                                                        // ResultObserver with selector 8. Both subscriptions
                                                        // are made last, so their handlers find every view
                                                        // and the adapter in place.
                                                        LiveDataObserver.collect(getViewModel().getState(), this, new ResultObserver(8, this));
                                                        return;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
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
        // Reached only when a lookup failed. i still holds the ID of the missing view, so the
        // message names it, for example the toolbar when only that lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
