/*
 * Builds the signed-in user's own profile screen, bound to ProfileViewModelBase. The constructor
 * registers two activity-result launchers and sets up a lazy view model. onCreate checks and binds
 * the views, including an embedded like control, wires the toolbar, list, refresh, click and like
 * listeners, and subscribes to profileData and the view-model state. The options menu opens
 * transactions or blocked users, or shows a confirmation dialog that is kept in dialog and
 * dismissed when the activity is destroyed. Media chosen through MediaSelectionCallback reaches
 * the view model only through onMediaListSelected, which uploads the first item as the avatar.
 */
package chat.pechpech.view;

import app.callbacks.ActionHandler;
import app.callbacks.DialogClickListener;
import app.callbacks.MediaSelectionCallback;
import app.callbacks.ObserverAdapter;

import app.chat.bubble.ImageSize;
import app.chat.bubble.OnlineListAdapter;

import app.chat.viewmodel.ProfileViewModelBase;

import app.ui.BaseActivity;
import ui.ProfileOwnerActivityProvider;
import app.ui.ProfileOwnerClickListener;
import app.ui.ProfileOwnerLikeListener;
import app.ui.ProfileOwnerResourceObserver;
import app.ui.ProfileOwnerResultListener;
import app.ui.ProfileOwnerValueSupplier;
import app.ui.ProfileOwnerVisibilityListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import androidx.core.graphics.Insets;

import androidx.core.view.WindowInsetsCompat;

import androidx.lifecycle.ViewModelLazy;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.activity.result.ActivityResultLauncher;

import chat.pechpech.model.entity.MediaGallery;
import chat.pechpech.view.component.like.LikeButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.appcompat.app.AppCompatDialog;

import java.util.List;

import androidx.appcompat.view.menu.MenuBuilder;

import common.MenuHelper;
import androidx.viewbinding.ViewBindings;

import app.util.LiveDataObserver;
import androidx.appcompat.app.ActionBar;

import layouts.ProfileOwnerBinding;

import app.photo.binding.PhotoViewBinding;

/**
 * Of the MediaSelectionCallback methods, only onMediaListSelected acts; the others are empty or
 * check their argument only.
 */
public final class ProfileOwnerActivity extends BaseActivity implements MediaSelectionCallback {
    public static final int DEFAULT_VALUE = 0;
    public static final int screenId = 0;

    /**
     * Creates ProfileViewModelBase on first access and caches it; the providers use selectors 0 to
     * 2 as store, factory and extras sources.
     */
    public final ViewModelLazy viewModel$delegate;

    /** The log-out confirmation while it is open. */
    public AppCompatDialog dialog;

    /**
     * Null until onCreate has found every view; every access checks it and throws if it is unset.
     */
    public ProfileOwnerBinding binding;

    /**
     * Set in onCreate just before it is attached to the list.
     */
    public OnlineListAdapter onlineListAdapter;

    /**
     * Registered in the constructor because AndroidX requires result callbacks to be registered
     * before the activity reaches the started state; registering later throws
     * IllegalStateException. Results are handled by ProfileOwnerResultListener with selector 2.
     */
    public final ActivityResultLauncher mediaPickerLauncher;

    /**
     * Same registration rule as the launcher above; results go to ProfileOwnerResultListener with
     * selector 3.
     */
    public final ActivityResultLauncher filePickerLauncher;

    /**
     * Field initialisation here runs before onCreate, which satisfies the registration timing for
     * both launchers. The view model itself is not created until getViewModel is first called.
     */
    public ProfileOwnerActivity() {
        ProfileOwnerActivityProvider factoryProducer = new ProfileOwnerActivityProvider(this, 0);
        this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ProfileViewModelBase.class), new ProfileOwnerActivityProvider(this, 1), factoryProducer, new ProfileOwnerActivityProvider(this, 2));
        this.mediaPickerLauncher = (ActivityResultLauncher) registerForActivityResult(new StartActivityForResult(), new ProfileOwnerResultListener(this, 2));
        this.filePickerLauncher = (ActivityResultLauncher) registerForActivityResult(new StartActivityForResult(), new ProfileOwnerResultListener(this, 3));
    }

    /**
     * The first call, made in onCreate through setLoading, creates the view model; later calls
     * return the same instance.
     */
    public final ProfileViewModelBase getViewModel() {
        return (ProfileViewModelBase) viewModel$delegate.getValue();
    }

    /**
     * Pads the root with the left, top and right system insets while keeping its own bottom
     * padding. The list gets the bottom inset as padding so its end can scroll clear of it, and
     * CONSUMED keeps children from applying the insets a second time.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Intrinsics.checkNotNullParameter(view, "view");
        Insets insets = windowInsets.getInsets(647);
        Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
        view.setPadding(insets.left, insets.top, insets.right, view.getPaddingBottom());
        ProfileOwnerBinding ownerBinding = this.binding;
        if (ownerBinding != null) {
            // Unlike the group screen, this binding exposes recyclerView already typed, so no cast
            // is needed.
            View list = ownerBinding.recyclerView;
            list.setPadding(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(), insets.bottom);
            WindowInsetsCompat consumed = WindowInsetsCompat.CONSUMED;
            Intrinsics.checkNotNullExpressionValue(consumed, "CONSUMED");
            return consumed;
        }
        // Reached only when insets arrive while binding is still null.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blocks screenshots and screen recording of this screen
        getWindow().setFlags(8192, 8192);
        // Follows the same lookup pattern as the group screen but with more views. This layout
        // holds two image views, two SimpleDraweeViews and an included like layout.
        View inflate = getLayoutInflater().inflate(2131558443, null, false);
        // i always holds the ID about to be looked up, so the final exception can name whichever
        // view was missing.
        int i = 2131361968;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(inflate, 2131361968);
        if (appBarLayout != null) {
            i = 2131361978;
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(inflate, 2131361978);
            if (simpleDraweeView != null) {
                i = 2131361990;
                MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(inflate, 2131361990);
                if (materialTextView != null) {
                    i = 2131362085;
                    SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) ViewBindings.findChildViewById(inflate, 2131362085);
                    if (simpleDraweeView2 != null) {
                        i = 2131362156;
                        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(inflate, 2131362156);
                        if (materialButton != null) {
                            i = 2131362280;
                            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131362280);
                            if (appCompatImageView != null) {
                                i = 2131362471;
                                MaterialTextView materialTextView2 = (MaterialTextView) ViewBindings.findChildViewById(inflate, 2131362471);
                                if (materialTextView2 != null) {
                                    i = 2131362497;
                                    View spacer = ViewBindings.findChildViewById(inflate, 2131362497);
                                    if (spacer != null) {
                                        i = 2131362616;
                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, 2131362616);
                                        if (recyclerView != null) {
                                            i = 2131362691;
                                            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131362691);
                                            if (appCompatImageView2 != null) {
                                                i = 2131362747;
                                                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(inflate, 2131362747);
                                                if (swipeRefreshLayout != null) {
                                                    i = 2131362812;
                                                    MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(inflate, 2131362812);
                                                    if (materialToolbar != null) {
                                                        i = 2131362813;
                                                        View toolbarSpacer = ViewBindings.findChildViewById(inflate, 2131362813);
                                                        if (toolbarSpacer != null) {
                                                            i = 2131362856;
                                                            // The included view is bound by
                                                            // PhotoViewBinding.bind, which supplies the like
                                                            // button reached later through likeLayout.button.
                                                            View likeView = ViewBindings.findChildViewById(inflate, 2131362856);
                                                            if (likeView != null) {
                                                                PhotoViewBinding likeBinding = PhotoViewBinding.bind(likeView);
                                                                // The constructor argument order must match the
                                                                // binding's fields; the included like binding is the
                                                                // last argument.
                                                                ProfileOwnerBinding ownerBinding = new ProfileOwnerBinding((ConstraintLayout) inflate, appBarLayout, simpleDraweeView, materialTextView, simpleDraweeView2, materialButton, appCompatImageView, materialTextView2, spacer, recyclerView, appCompatImageView2, swipeRefreshLayout, materialToolbar, toolbarSpacer, likeBinding);
                                                                this.binding = ownerBinding;
                                                                // This is the first access to the view model, so it
                                                                // is created here, before any view is shown. The
                                                                // meaning of the arguments is left to the view
                                                                // model.
                                                                getViewModel().setLoading(-3, true);
                                                                ProfileOwnerBinding ownerBinding2 = this.binding;
                                                                if (ownerBinding2 == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                // The content comes from the binding's root, which
                                                                // is the same inflated ConstraintLayout.
                                                                setContentView(ownerBinding2.root);
                                                                ProfileOwnerBinding ownerBinding3 = this.binding;
                                                                if (ownerBinding3 == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                // Installing the toolbar first is what makes
                                                                // getSupportActionBar return non-null below. Unlike
                                                                // the group screen, the title stays visible.
                                                                setSupportActionBar(ownerBinding3.toolbar);
                                                                ActionBar actionBar = getSupportActionBar();
                                                                if (actionBar != null) {
                                                                    actionBar.setDisplayHomeAsUpEnabled(true);
                                                                }
                                                                ActionBar actionBar2 = getSupportActionBar();
                                                                if (actionBar2 != null) {
                                                                    actionBar2.setDisplayShowHomeEnabled(true);
                                                                }
                                                                ProfileOwnerBinding ownerBinding4 = this.binding;
                                                                if (ownerBinding4 == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                // Navigation clicks use ProfileOwnerClickListener
                                                                // with selector 5. The same class, with other
                                                                // selectors, serves the icon, avatar, action button,
                                                                // like icon and menu action view.
                                                                ownerBinding4.toolbar.setNavigationOnClickListener(new ProfileOwnerClickListener(this, 5));
                                                                ProfileOwnerBinding ownerBinding5 = this.binding;
                                                                if (ownerBinding5 == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                // Reacts to app-bar scrolling through a dedicated
                                                                // listener, so there is no shared flag or pixel
                                                                // threshold here.
                                                                ownerBinding5.appBarLayout.addOnOffsetChangedListener(new ProfileOwnerVisibilityListener(this));
                                                                ProfileOwnerBinding ownerBinding6 = this.binding;
                                                                if (ownerBinding6 == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                // Pull-to-refresh is handled by the same
                                                                // result-listener class as the launchers, with
                                                                // selector 0.
                                                                ownerBinding6.swipeRefreshLayout.setOnRefreshListener(new ProfileOwnerResultListener(this, 0));
                                                                // The adapter must exist before setAdapter below,
                                                                // which throws if this field is null.
                                                                this.onlineListAdapter = new OnlineListAdapter(this, ImageSize.SMALL, false, 0.1f, new ProfileOwnerValueSupplier(this, 0));
                                                                ProfileOwnerBinding ownerBinding7 = this.binding;
                                                                if (ownerBinding7 == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                // A fixed size lets RecyclerView skip re-measuring
                                                                // itself on item changes.
                                                                ownerBinding7.recyclerView.setHasFixedSize(true);
                                                                ProfileOwnerBinding ownerBinding8 = this.binding;
                                                                if (ownerBinding8 == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                // A vertical linear list, the default orientation of
                                                                // LinearLayoutManager.
                                                                ownerBinding8.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                                                                ProfileOwnerBinding ownerBinding9 = this.binding;
                                                                if (ownerBinding9 == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                RecyclerView recyclerView2 = ownerBinding9.recyclerView;
                                                                OnlineListAdapter onlineListAdapter = this.onlineListAdapter;
                                                                if (onlineListAdapter == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("onlineListAdapter");
                                                                    throw null;
                                                                }
                                                                recyclerView2.setAdapter(onlineListAdapter);
                                                                ProfileOwnerBinding ownerBinding10 = this.binding;
                                                                if (ownerBinding10 == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                // The click listener selectors are 1 for the icon
                                                                // view, 4 for the avatar and 2 for the action
                                                                // button.
                                                                ownerBinding10.iconView.setOnClickListener(new ProfileOwnerClickListener(this, 1));
                                                                ProfileOwnerBinding ownerBinding11 = this.binding;
                                                                if (ownerBinding11 == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                ownerBinding11.avatarView.setOnClickListener(new ProfileOwnerClickListener(this, 4));
                                                                ProfileOwnerBinding ownerBinding12 = this.binding;
                                                                if (ownerBinding12 == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                ownerBinding12.actionButton.setOnClickListener(new ProfileOwnerClickListener(this, 2));
                                                                // The name opens the quick change of name and bio.
                                                                ownerBinding12.nameText.setOnClickListener(v -> startActivity(new Intent(this, ChangeNameActivity.class)));
                                                                // The like button gets its own like listener, while
                                                                // a tap on its icon is routed separately to the
                                                                // click listener with selector 3. The two paths
                                                                // therefore handle different gestures.
                                                                ProfileOwnerBinding ownerBinding13 = this.binding;
                                                                if (ownerBinding13 == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                ((LikeButton) ownerBinding13.likeLayout.button).setOnLikeListener(new ProfileOwnerLikeListener(this));
                                                                ProfileOwnerBinding ownerBinding14 = this.binding;
                                                                if (ownerBinding14 == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                ((LikeButton) ownerBinding14.likeLayout.button).icon.setOnClickListener(new ProfileOwnerClickListener(this, 3));
                                                                // profileData is observed with this activity as
                                                                // owner, so updates arrive only while it is started
                                                                // and stop when it is destroyed.
                                                                LiveData profileData = getViewModel().profileData;
                                                                ActionHandler handler = new ActionHandler(9, this);
                                                                profileData.observe(this, new ObserverAdapter(handler, 9));
                                                                // The state stream is collected last, after every
                                                                // view and the adapter are in place.
                                                                // ProfileOwnerResourceObserver uses selector 0 here
                                                                // and selector 2 for the avatar upload.
                                                                LiveDataObserver.collect(getViewModel().getState(), this, new ProfileOwnerResourceObserver(this, 0));
                                                                return;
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
        // Reached only when a required view was missing; i names its resource.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Returns true in all cases so the menu is shown, including when the menu is null and only
     * inflation ran.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131689473, menu);
        if (menu != null) {
            // Each menu step below runs only when the menu is not null.
            MenuHelper.prepare(menu);
            // Icons in an AppCompat overflow menu are hidden unless the menu is a MenuBuilder with
            // optional icons turned on.
            if (menu instanceof MenuBuilder) {
                ((MenuBuilder) menu).setOptionalIconsVisible(true);
            }
            // Taps on an item's custom action view do not reach onOptionsItemSelected, so the
            // click listener (selector 0) is attached to the action view directly. It is skipped
            // when the item or its action view is absent.
            MenuItem findItem = menu.findItem(2131362692);
            if (findItem != null) {
                View actionView = findItem.getActionView();
                if (actionView != null) {
                    actionView.setOnClickListener(new ProfileOwnerClickListener(this, 0));
                }
            }
        }
        return true;
    }

    /**
     * Two items open activities and report the event as handled. The third shows the confirmation,
     * and any other ID falls through to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        int itemId = item.getItemId();
        if (itemId == 2131362825) {
            startActivity(new Intent(this, (Class<?>) TransactionsActivity.class));
            return true;
        }
        if (itemId == 2131361996) {
            startActivity(new Intent(this, (Class<?>) BlockUsersActivity.class));
            return true;
        }
        // Any ID other than the three handled ones falls through to the superclass.
        if (itemId != 2131362380) {
            return super.onOptionsItemSelected(item);
        }
        // Any earlier confirmation is dismissed first, so repeated taps never stack two dialogs.
        AppCompatDialog alertDialogRef = dialog;
        if (alertDialogRef != null) {
            alertDialogRef.dismiss();
        }
        // The theme, title, message and button labels come from resource IDs.
        com.google.android.material.dialog.MaterialAlertDialogBuilder alertDialogBuilder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(this, 2132017502);
        alertDialogBuilder.setTitle(2131951829);
        alertDialogBuilder.setMessage(getString(2131951965));
        // show returns the dialog, which is kept so the next tap or onDestroy can dismiss it. The
        // negative button has no listener and only closes the dialog. The positive button runs
        // DialogClickListener with selector 6.
        dialog = alertDialogBuilder.setPositiveButton(2131952310, new DialogClickListener(6, this)).setNegativeButton(2131952106, null).show();
        return true;
    }

    /**
     * Dismisses the dialog before super.onDestroy, because a dialog still showing when its
     * activity is destroyed leaks its window.
     */
    @Override
    protected void onDestroy() {
        AppCompatDialog openDialog = dialog;
        if (openDialog != null) {
            openDialog.dismiss();
            // Clearing the field drops the reference to the dismissed dialog.
            dialog = null;
        }
        super.onDestroy();
    }

    /**
     * Closing the media picker needs no action here.
     */
    @Override
    public final void onClosed() {
    }

    /**
     * Single selections are ignored apart from the non-null check, so only the list callback
     * uploads an avatar.
     */
    @Override
    public final void onMediaSelected(MediaGallery media) {
        Intrinsics.checkNotNullParameter(media, "media");
    }

    /**
     * Toggle events are ignored.
     */
    @Override
    public final void onToggled(boolean enabled) {
    }

    /**
     * Only the first item is used as the avatar, and further items are ignored. An empty list
     * makes get(0) throw IndexOutOfBoundsException.
     */
    @Override
    public final void onMediaListSelected(List mediaList) {
        Intrinsics.checkNotNullParameter(mediaList, "mediaList");
        // The upload result is collected with this activity as owner and handled by
        // ProfileOwnerResourceObserver with selector 2.
        LiveDataObserver.collect(getViewModel().uploadAvatar(((MediaGallery) mediaList.get(0)).getUri()), this, new ProfileOwnerResourceObserver(this, 2));
    }
}
