/*
 * Shows a contact's profile screen: avatar, text fields, an action button, a like button and a
 * list backed by OnlineListAdapter, under an app bar with an options menu. onCreate finds thirteen
 * views by ID and initialises the ContactProfileViewModel. It then wires click, refresh, scroll
 * and like listeners, and observes the view model's profile and state LiveData. The menu callbacks
 * use the same view model: onCreateOptionsMenu stores the menu and calls refresh2,
 * onPrepareOptionsMenu relabels items from the contact's muted and blocked flags, and
 * onOptionsItemSelected forwards item IDs with a group built from the contact. The binding,
 * adapter and menu fields are filled during these callbacks, so readers rely on that order.
 */
package chat.pechpech.view;

import app.chat.bubble.ImageSize;
import app.chat.bubble.OnlineListAdapter;

import app.photo.binding.PhotoViewBinding;

import callbacks.ListItemCallback;
import app.callbacks.LiveDataFunctionAdapter;
import app.callbacks.ResourceObserver;

import gestures.TapListener;

import common.MenuHelper;

import app.util.GroupFactory;
import app.util.LiveDataObserver;

import screens.ProfileBinding;

import app.ui.BaseActivity;
import app.ui.LikeButtonListener;
import app.ui.ProfileActivityProvider;
import app.ui.ProfileClickListener;
import app.ui.ProfileResourceObserver;
import app.ui.ToolbarOffsetListener;

import app.chat.viewmodel.ContactProfileViewModel;
import viewmodel.EditProfileCallback;

import androidx.appcompat.app.ActionBar;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import chat.pechpech.view.component.like.LikeButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ProfileActivity extends BaseActivity {
    public static final int NONE;
    /** Read by the merged lambdas as the class's first use; no meaning of its own. */
    public static final int stable = 0;
    /**
     * Set only once all thirteen lookups in onCreate succeed; each read checks it and throws an
     * uninitialized-property exception before that.
     */
    public ProfileBinding binding;
    /**
     * Created in onCreate just before it is attached to the recycler view; the null check at
     * attach time guards that order.
     */
    public OnlineListAdapter onlineListAdapter;
    /**
     * Holds the menu passed to onCreateOptionsMenu; it stays null until the menu is first created.
     */
    public Menu menu;
    /**
     * Uses the same ViewModelLazy argument order as PhotoActivity: provider 1 is the store
     * producer, 0 the factory and 2 the extras. The instance is created on the first getValue call
     * and cached after that.
     */
    public final ViewModelLazy viewModel;

    static {
        NONE = 0;
    }

    public ProfileActivity() {
        ProfileActivityProvider factoryProducer = new ProfileActivityProvider(this, 0);
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ContactProfileViewModel.class), new ProfileActivityProvider(this, 1), factoryProducer, new ProfileActivityProvider(this, 2));
    }

    /**
     * Every view-model use in this class goes through here, and getViewModel delegates here too,
     * so all callers share one cached ContactProfileViewModel.
     */
    public final ContactProfileViewModel viewModel() {
        return (ContactProfileViewModel) this.viewModel.getValue();
    }

    public final ContactProfileViewModel getViewModel() {
        return viewModel();
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(view, "view");
        Insets iFactoryInsets = insets.getInsets(647);
        Intrinsics.checkNotNullExpressionValue(iFactoryInsets, "getInsets(...)");
        // Left, top and right insets pad the view passed in, keeping its bottom padding. The
        // bottom inset goes only to the recycler view below, which keeps its other three paddings.
        view.setPadding(iFactoryInsets.left, iFactoryInsets.top, iFactoryInsets.right, view.getPaddingBottom());
        ProfileBinding profileBinding = this.binding;
        if (profileBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View recyclerView = (RecyclerView) profileBinding.recyclerView;
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), iFactoryInsets.bottom);
        // Returns CONSUMED instead of passing the insets on, unlike PhotoActivity's version, which
        // defers to the default handling.
        WindowInsetsCompat windowInsetsCompat = WindowInsetsCompat.CONSUMED;
        Intrinsics.checkNotNullExpressionValue(windowInsetsCompat, "CONSUMED");
        return windowInsetsCompat;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE: keeps the profile out of screenshots and recordings
        getWindow().setFlags(8192, 8192);
        // As in PhotoActivity, i tracks the ID being looked up; for example, if the swipe-refresh
        // lookup fails, i is 2131362747 and the thrown message names that resource.
        View inflate = getLayoutInflater().inflate(2131558441, null, false);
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
                        i = 2131362358;
                        MaterialTextView materialTextView2 = (MaterialTextView) ViewBindings.findChildViewById(inflate, 2131362358);
                        if (materialTextView2 != null) {
                            i = 2131362471;
                            MaterialTextView materialTextView3 = (MaterialTextView) ViewBindings.findChildViewById(inflate, 2131362471);
                            if (materialTextView3 != null) {
                                i = 2131362497;
                                View viewFindChildView = ViewBindings.findChildViewById(inflate, 2131362497);
                                if (viewFindChildView != null) {
                                    i = 2131362616;
                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, 2131362616);
                                    if (recyclerView != null) {
                                        i = 2131362690;
                                        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(inflate, 2131362690);
                                        if (materialButton != null) {
                                            i = 2131362747;
                                            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(inflate, 2131362747);
                                            if (swipeRefreshLayout != null) {
                                                i = 2131362812;
                                                MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(inflate, 2131362812);
                                                if (materialToolbar != null) {
                                                    i = 2131362813;
                                                    View viewFindChildView2 = ViewBindings.findChildViewById(inflate, 2131362813);
                                                    if (viewFindChildView2 != null) {
                                                        i = 2131362856;
                                                        View viewFindChildView3 = ViewBindings.findChildViewById(inflate, 2131362856);
                                                        if (viewFindChildView3 != null) {
                                                            // The last view found is itself a layout, bound
                                                            // through PhotoViewBinding.bind. Its firstView is
                                                            // later cast to LikeButton, so the layout must have
                                                            // one there.
                                                            PhotoViewBinding photoViewBindingBind = PhotoViewBinding.bind(viewFindChildView3);
                                                            this.binding = new ProfileBinding((ConstraintLayout) inflate, appBarLayout, simpleDraweeView, materialTextView, simpleDraweeView2, materialTextView2, materialTextView3, viewFindChildView, recyclerView, materialButton, swipeRefreshLayout, materialToolbar, viewFindChildView2, photoViewBindingBind);
                                                            // This first viewModel() call creates the view
                                                            // model. initialize runs before the content view is
                                                            // set and before any observer or listener below is
                                                            // attached.
                                                            ContactProfileViewModel.initialize(viewModel(), 2);
                                                            ProfileBinding profileBinding = this.binding;
                                                            if (profileBinding == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            // The root was already cast to ConstraintLayout when
                                                            // the binding was built, so this cast matches.
                                                            setContentView((ConstraintLayout) profileBinding.root);
                                                            ProfileBinding profileBinding2 = this.binding;
                                                            if (profileBinding2 == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            // The toolbar becomes the action bar first; only
                                                            // then do the three getSupportActionBar calls find
                                                            // it, enabling up and home and hiding the title
                                                            // text.
                                                            setSupportActionBar((MaterialToolbar) profileBinding2.toolbar);
                                                            ActionBar supportActionBar = getSupportActionBar();
                                                            if (supportActionBar != null) {
                                                                supportActionBar.setDisplayHomeAsUpEnabled(true);
                                                            }
                                                            ActionBar supportActionBar2 = getSupportActionBar();
                                                            if (supportActionBar2 != null) {
                                                                supportActionBar2.setDisplayShowHomeEnabled(true);
                                                            }
                                                            ActionBar supportActionBar3 = getSupportActionBar();
                                                            if (supportActionBar3 != null) {
                                                                supportActionBar3.setDisplayShowTitleEnabled(false);
                                                            }
                                                            ProfileBinding profileBinding3 = this.binding;
                                                            if (profileBinding3 == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            ((MaterialToolbar) profileBinding3.toolbar).setNavigationOnClickListener(new ProfileClickListener(this, 3));
                                                            // Converts 200 density-independent pixels to pixels,
                                                            // truncating the fraction; for example, density 2.75
                                                            // gives 550 and density 1.5 gives 300. The offset
                                                            // listener gets this value together with a
                                                            // BooleanRef, which starts false and can keep a flag
                                                            // across its callbacks.
                                                            int scrollThreshold = (int) (getResources().getDisplayMetrics().density * 200.0F);
                                                            kotlin.jvm.internal.Ref.BooleanRef scrollState = new kotlin.jvm.internal.Ref.BooleanRef();
                                                            ProfileBinding profileBinding4 = this.binding;
                                                            if (profileBinding4 == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            ((AppBarLayout) profileBinding4.appBar).addOnOffsetChangedListener(new ToolbarOffsetListener(this, scrollThreshold, scrollState, 0));
                                                            ProfileBinding profileBinding5 = this.binding;
                                                            if (profileBinding5 == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            ((SwipeRefreshLayout) profileBinding5.swipeRefresh).setOnRefreshListener(new TapListener(6, this));
                                                            // Built before the recycler view setup that attaches
                                                            // it; its item callback is bound to this activity.
                                                            this.onlineListAdapter = new OnlineListAdapter(this, ImageSize.SMALL, false, 0.1F, new ListItemCallback(11, this));
                                                            ProfileBinding profileBinding6 = this.binding;
                                                            if (profileBinding6 == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            ((RecyclerView) profileBinding6.recyclerView).setHasFixedSize(true);
                                                            ProfileBinding profileBinding7 = this.binding;
                                                            if (profileBinding7 == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            ((RecyclerView) profileBinding7.recyclerView).setLayoutManager(new LinearLayoutManager(this));
                                                            ProfileBinding profileBinding8 = this.binding;
                                                            if (profileBinding8 == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            RecyclerView recyclerView2 = (RecyclerView) profileBinding8.recyclerView;
                                                            OnlineListAdapter onlineListAdapter = this.onlineListAdapter;
                                                            if (onlineListAdapter == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("onlineListAdapter");
                                                                throw null;
                                                            }
                                                            // The field was just set above, so this check passes
                                                            // on this path.
                                                            recyclerView2.setAdapter(onlineListAdapter);
                                                            ProfileBinding profileBinding9 = this.binding;
                                                            if (profileBinding9 == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            ((SimpleDraweeView) profileBinding9.avatar).setOnClickListener(new ProfileClickListener(this, 2));
                                                            ProfileBinding profileBinding10 = this.binding;
                                                            if (profileBinding10 == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            ((MaterialButton) profileBinding10.actionButton).setOnClickListener(new ProfileClickListener(this, 1));
                                                            ProfileBinding profileBinding11 = this.binding;
                                                            if (profileBinding11 == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            ((LikeButton) ((PhotoViewBinding) profileBinding11.likeBinding).firstView).setOnLikeListener(new LikeButtonListener(this));
                                                            ProfileBinding profileBinding12 = this.binding;
                                                            if (profileBinding12 == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            ((LikeButton) ((PhotoViewBinding) profileBinding12.likeBinding).firstView).likeIcon.setOnClickListener(new ProfileClickListener(this, 0));
                                                            // Both LiveData streams are observed with this
                                                            // activity as lifecycle owner, so values arrive only
                                                            // while it is started and the observers are dropped
                                                            // on destroy. Each ProfileResourceObserver is
                                                            // wrapped in a LiveDataFunctionAdapter before
                                                            // observing.
                                                            LiveData orNull = viewModel().profile;
                                                            ProfileResourceObserver profileResourceObserver = new ProfileResourceObserver(this, 1);
                                                            orNull.observe(this, new LiveDataFunctionAdapter(profileResourceObserver, 5));
                                                            LiveData orNull2 = viewModel().state;
                                                            ProfileResourceObserver profileResourceObserver2 = new ProfileResourceObserver(this, 0);
                                                            orNull2.observe(this, new LiveDataFunctionAdapter(profileResourceObserver2, 5));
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
        String strConcat = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(i));
        throw new NullPointerException(strConcat);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu is stored before refresh2 runs, so anything reading the menu field from then on
        // sees it. Returning true lets the menu be shown.
        getMenuInflater().inflate(2131689477, menu);
        this.menu = menu;
        viewModel().refresh2();
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The contact is turned into a group by GroupFactory and passed along with the item ID.
        // Every item returns true, so none falls through to the superclass handling.
        BaseActivity.handleMenuItem$default(this, viewModel(), GroupFactory.createGroup(viewModel().contact), item.getItemId(), false, new EditProfileCallback(13), 56);
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // A null menu returns true with nothing changed.
        if (menu == null) {
            return true;
        }
        // One item gets one of two icon and title pairs chosen by the contact's muted flag.
        // findItem returns null when the item is absent, which skips the change.
        if (viewModel().contact.getMuted()) {
            MenuItem menuItemFindItem = menu.findItem(2131362461);
            if (menuItemFindItem != null) {
                menuItemFindItem.setIcon(2131231448);
                menuItemFindItem.setTitle(2131952295);
            }
        } else {
            MenuItem menuItemFindItem2 = menu.findItem(2131362461);
            if (menuItemFindItem2 != null) {
                menuItemFindItem2.setIcon(2131231402);
                menuItemFindItem2.setTitle(2131952090);
            }
        }
        MenuItem menuItemFindItem3 = menu.findItem(2131361995);
        if (menuItemFindItem3 != null) {
            // The title of another item is chosen by the contact's blocked flag.
            menuItemFindItem3.setTitle(viewModel().contact.getBlocked() ? 2131952293 : 2131951680);
        }
        MenuHelper.setIconsVisible(menu);
        // setOptionalIconsVisible makes MenuBuilder draw icons for overflow items, which it hides
        // by default; other menu types rely on MenuHelper alone.
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }
        // This item is hidden every time the menu is prepared.
        MenuItem menuItemFindItem4 = menu.findItem(2131362858);
        if (menuItemFindItem4 != null) {
            menuItemFindItem4.setVisible(false);
        }
        // The menu is passed to the observer so that loadContacts results can still change it
        // after this method returns.
        LiveDataObserver.observe(viewModel().loadContacts(), this, new ResourceObserver(this, 3, menu));
        return true;
    }
}
