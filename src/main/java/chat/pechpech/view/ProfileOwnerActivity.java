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

import E9.k_2;
import E9.t_2;

import G.c_2;

import O.u0_2;

import R3.b_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.L_2;
import androidx.lifecycle.B_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import c.g;

import chat.pechpech.model.entity.MediaGallery;
import chat.pechpech.view.component.like.LikeButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import f.C_2;

import java.util.List;

import l.l_2;

import common.MenuHelper;
import o5.O3_2;

import flows.LiveDataObserver;
import q5.u4_2;

import layouts.ProfileOwnerBinding;

import bindings.PhotoViewBinding;

/**
 * Profile screen for the account owner. Of the MediaSelectionCallback methods, only
 * onMediaListSelected does anything; it uploads the first picked item as the avatar.
 */
public final class ProfileOwnerActivity extends BaseActivity implements MediaSelectionCallback {

    public final b_2 viewModel$delegate;

    public ProfileOwnerBinding binding;

    public OnlineListAdapter onlineListAdapter;

    public final g mediaPickerLauncher;

    public final g filePickerLauncher;

    /**
     * The providers are passed in a fixed order, with the index-0 provider in the third slot.
     */
    public ProfileOwnerActivity() {
        ProfileOwnerActivityProvider factoryProducer = new ProfileOwnerActivityProvider(this, 0);
        this.viewModel$delegate = new b_2(t_2.a(ProfileViewModelBase.class), new ProfileOwnerActivityProvider(this, 1), factoryProducer, new ProfileOwnerActivityProvider(this, 2));
        // Both launchers are registered during construction and kept in final fields, so they
        // exist before any click handler or result can reach them. They differ only in the result
        // listener index, 2 versus 3.
        this.mediaPickerLauncher = (g) s(new L_2(3), new ProfileOwnerResultListener(this, 2));
        this.filePickerLauncher = (g) s(new L_2(3), new ProfileOwnerResultListener(this, 3));
    }

    public final ProfileViewModelBase getViewModel() {
        return (ProfileViewModelBase) viewModel$delegate.getValue();
    }

    /**
     * The root keeps its own bottom padding, while the list takes the bottom inset so its last
     * rows can scroll past the bottom edge. CONSUMED stops the insets from reaching child views
     * again.
     */
    @Override
    public final u0_2 g(View view, u0_2 windowInsets) {
        k_2.f(view, "view");
        c_2 insets = windowInsets.a.f(647);
        k_2.e(insets, "getInsets(...)");
        view.setPadding(insets.a, insets.b, insets.c, view.getPaddingBottom());
        ProfileOwnerBinding ownerBinding = this.binding;
        if (ownerBinding != null) {
            View list = ownerBinding.recyclerView;
            list.setPadding(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(), insets.d);
            u0_2 consumed = u0_2.b;
            k_2.e(consumed, "CONSUMED");
            return consumed;
        }
        // This is reached only if insets are delivered before onCreate has assigned the binding.
        k_2.k("binding");
        throw null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blocks screenshots and screen recording of this screen
        getWindow().setFlags(8192, 8192);
        // Inflated without a parent and attached only through setContentView below.
        View inflate = getLayoutInflater().inflate(2131558443, null, false);
        // i tracks the id being looked up, so the final exception names the view that was missing.
        int i = 2131361968;
        AppBarLayout appBarLayout = (AppBarLayout) O3_2.a(inflate, 2131361968);
        if (appBarLayout != null) {
            i = 2131361978;
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) O3_2.a(inflate, 2131361978);
            if (simpleDraweeView != null) {
                i = 2131361990;
                MaterialTextView materialTextView = (MaterialTextView) O3_2.a(inflate, 2131361990);
                if (materialTextView != null) {
                    i = 2131362085;
                    SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) O3_2.a(inflate, 2131362085);
                    if (simpleDraweeView2 != null) {
                        i = 2131362156;
                        MaterialButton materialButton = (MaterialButton) O3_2.a(inflate, 2131362156);
                        if (materialButton != null) {
                            i = 2131362280;
                            AppCompatImageView appCompatImageView = (AppCompatImageView) O3_2.a(inflate, 2131362280);
                            if (appCompatImageView != null) {
                                i = 2131362471;
                                MaterialTextView materialTextView2 = (MaterialTextView) O3_2.a(inflate, 2131362471);
                                if (materialTextView2 != null) {
                                    i = 2131362497;
                                    View spacer = O3_2.a(inflate, 2131362497);
                                    if (spacer != null) {
                                        i = 2131362616;
                                        RecyclerView recyclerView = (RecyclerView) O3_2.a(inflate, 2131362616);
                                        if (recyclerView != null) {
                                            i = 2131362691;
                                            AppCompatImageView appCompatImageView2 = (AppCompatImageView) O3_2.a(inflate, 2131362691);
                                            if (appCompatImageView2 != null) {
                                                i = 2131362747;
                                                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) O3_2.a(inflate, 2131362747);
                                                if (swipeRefreshLayout != null) {
                                                    i = 2131362812;
                                                    MaterialToolbar materialToolbar = (MaterialToolbar) O3_2.a(inflate, 2131362812);
                                                    if (materialToolbar != null) {
                                                        i = 2131362813;
                                                        View toolbarSpacer = O3_2.a(inflate, 2131362813);
                                                        if (toolbarSpacer != null) {
                                                            i = 2131362856;
                                                            // This view is required and is bound as a nested
                                                            // binding; the like button and its icon are reached
                                                            // through it.
                                                            View likeView = O3_2.a(inflate, 2131362856);
                                                            if (likeView != null) {
                                                                PhotoViewBinding likeBinding = PhotoViewBinding.bind(likeView);
                                                                ProfileOwnerBinding ownerBinding = new ProfileOwnerBinding((ConstraintLayout) inflate, appBarLayout, simpleDraweeView, materialTextView, simpleDraweeView2, materialButton, appCompatImageView, materialTextView2, spacer, recyclerView, appCompatImageView2, swipeRefreshLayout, materialToolbar, toolbarSpacer, likeBinding);
                                                                this.binding = ownerBinding;
                                                                // The loading flag is set before the content is
                                                                // attached and before the state is observed, so the
                                                                // first rendered state is already loading.
                                                                getViewModel().setLoading(-3, true);
                                                                ProfileOwnerBinding ownerBinding2 = this.binding;
                                                                if (ownerBinding2 == null) {
                                                                    k_2.k("binding");
                                                                    throw null;
                                                                }
                                                                setContentView(ownerBinding2.root);
                                                                ProfileOwnerBinding ownerBinding3 = this.binding;
                                                                if (ownerBinding3 == null) {
                                                                    k_2.k("binding");
                                                                    throw null;
                                                                }
                                                                x(ownerBinding3.toolbar);
                                                                // w() can return null, so each call is guarded on
                                                                // its own.
                                                                u4_2 actionBar = w();
                                                                if (actionBar != null) {
                                                                    actionBar.n(true);
                                                                }
                                                                u4_2 actionBar2 = w();
                                                                if (actionBar2 != null) {
                                                                    actionBar2.o();
                                                                }
                                                                ProfileOwnerBinding ownerBinding4 = this.binding;
                                                                if (ownerBinding4 == null) {
                                                                    k_2.k("binding");
                                                                    throw null;
                                                                }
                                                                ownerBinding4.toolbar.setNavigationOnClickListener(new ProfileOwnerClickListener(this, 5));
                                                                ProfileOwnerBinding ownerBinding5 = this.binding;
                                                                if (ownerBinding5 == null) {
                                                                    k_2.k("binding");
                                                                    throw null;
                                                                }
                                                                ownerBinding5.appBarLayout.a(new ProfileOwnerVisibilityListener(this));
                                                                ProfileOwnerBinding ownerBinding6 = this.binding;
                                                                if (ownerBinding6 == null) {
                                                                    k_2.k("binding");
                                                                    throw null;
                                                                }
                                                                ownerBinding6.swipeRefreshLayout.setOnRefreshListener(new ProfileOwnerResultListener(this, 0));
                                                                // The adapter must be created before setAdapter
                                                                // below, which throws if the field is still unset.
                                                                this.onlineListAdapter = new OnlineListAdapter(this, ImageSize.SMALL, false, 0.1f, new ProfileOwnerValueSupplier(this, 0));
                                                                ProfileOwnerBinding ownerBinding7 = this.binding;
                                                                if (ownerBinding7 == null) {
                                                                    k_2.k("binding");
                                                                    throw null;
                                                                }
                                                                // Lets the list skip relayout when only adapter
                                                                // content changes; its size must not depend on item
                                                                // count.
                                                                ownerBinding7.recyclerView.setHasFixedSize(true);
                                                                ProfileOwnerBinding ownerBinding8 = this.binding;
                                                                if (ownerBinding8 == null) {
                                                                    k_2.k("binding");
                                                                    throw null;
                                                                }
                                                                ownerBinding8.recyclerView.setLayoutManager(new LinearLayoutManager(1));
                                                                ProfileOwnerBinding ownerBinding9 = this.binding;
                                                                if (ownerBinding9 == null) {
                                                                    k_2.k("binding");
                                                                    throw null;
                                                                }
                                                                RecyclerView recyclerView2 = ownerBinding9.recyclerView;
                                                                OnlineListAdapter onlineListAdapter = this.onlineListAdapter;
                                                                if (onlineListAdapter == null) {
                                                                    k_2.k("onlineListAdapter");
                                                                    throw null;
                                                                }
                                                                recyclerView2.setAdapter(onlineListAdapter);
                                                                ProfileOwnerBinding ownerBinding10 = this.binding;
                                                                if (ownerBinding10 == null) {
                                                                    k_2.k("binding");
                                                                    throw null;
                                                                }
                                                                ownerBinding10.iconView.setOnClickListener(new ProfileOwnerClickListener(this, 1));
                                                                ProfileOwnerBinding ownerBinding11 = this.binding;
                                                                if (ownerBinding11 == null) {
                                                                    k_2.k("binding");
                                                                    throw null;
                                                                }
                                                                ownerBinding11.avatarView.setOnClickListener(new ProfileOwnerClickListener(this, 4));
                                                                ProfileOwnerBinding ownerBinding12 = this.binding;
                                                                if (ownerBinding12 == null) {
                                                                    k_2.k("binding");
                                                                    throw null;
                                                                }
                                                                ownerBinding12.actionButton.setOnClickListener(new ProfileOwnerClickListener(this, 2));
                                                                ProfileOwnerBinding ownerBinding13 = this.binding;
                                                                if (ownerBinding13 == null) {
                                                                    k_2.k("binding");
                                                                    throw null;
                                                                }
                                                                ((LikeButton) ownerBinding13.likeLayout.button).setOnLikeListener(new ProfileOwnerLikeListener(this));
                                                                ProfileOwnerBinding ownerBinding14 = this.binding;
                                                                if (ownerBinding14 == null) {
                                                                    k_2.k("binding");
                                                                    throw null;
                                                                }
                                                                ((LikeButton) ownerBinding14.likeLayout.button).icon.setOnClickListener(new ProfileOwnerClickListener(this, 3));
                                                                // The subscriptions come last, after every view and
                                                                // the adapter are ready, since their handlers update
                                                                // them. Both are bound to this activity's lifecycle.
                                                                B_2 profileData = getViewModel().profileData;
                                                                ActionHandler handler = new ActionHandler(9, this);
                                                                profileData.e(this, new ObserverAdapter(handler, 9));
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
        // Thrown if any of the fifteen lookups returns null; every one of those views is required.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Always returns true, so the menu is shown whenever inflation succeeds.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131689473, menu);
        if (menu != null) {
            MenuHelper.prepare(menu);
            if (menu instanceof l_2) {
                ((l_2) menu).s = true;
            }
            // A menu item with its own action view does not route taps to onOptionsItemSelected.
            // Its click listener is therefore attached directly to that view.
            MenuItem findItem = menu.findItem(2131362692);
            if (findItem != null) {
                View actionView = findItem.getActionView();
                if (actionView != null) {
                    actionView.setOnClickListener(new ProfileOwnerClickListener(this, 0));
                }
            }
            // This item is removed right after inflation, so it never appears in this menu.
            menu.removeItem(2131362825);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        k_2.f(item, "item");
        // Ids not matched here fall through to the superclass handler.
        int itemId = item.getItemId();
        if (itemId == 2131362825) {
            startActivity(new Intent(this, (Class<?>) TransactionsActivity.class));
            return true;
        }
        if (itemId == 2131361996) {
            startActivity(new Intent(this, (Class<?>) BlockUsersActivity.class));
            return true;
        }
        if (itemId != 2131362380) {
            return super.onOptionsItemSelected(item);
        }
        // Any dialog still held is dismissed before a new one is built, so at most one stays open.
        // The field then points to the new one.
        C_2 alertDialogRef = dialog;
        if (alertDialogRef != null) {
            alertDialogRef.dismiss();
        }
        Q5.b_2 alertDialogBuilder = new Q5.b_2(this, 2132017502);
        alertDialogBuilder.m(2131951829);
        alertDialogBuilder.a.g = getString(2131951965);
        // Only the first button has a handler. The second is given a null listener, so it has no
        // action of its own.
        dialog = alertDialogBuilder.i(2131952310, new DialogClickListener(6, this)).g(2131952106, null).f();
        return true;
    }

    /**
     * These callback methods are required by the interface and do nothing on this screen.
     */
    @Override
    public final void clear() {
    }

    @Override
    public final void onMediaSelected(MediaGallery media) {
        k_2.f(media, "media");
    }

    @Override
    public final void setEnabled(boolean enabled) {
    }

    /**
     * Only the first item is uploaded and any further items are ignored. An empty list throws
     * IndexOutOfBoundsException, and a non-MediaGallery element throws ClassCastException.
     */
    @Override
    public final void onMediaListSelected(List mediaList) {
        k_2.f(mediaList, "mediaList");
        // The upload result is collected with this activity as lifecycle owner.
        LiveDataObserver.collect(getViewModel().uploadAvatar(((MediaGallery) mediaList.get(0)).getUri()), this, new ProfileOwnerResourceObserver(this, 2));
    }
}
