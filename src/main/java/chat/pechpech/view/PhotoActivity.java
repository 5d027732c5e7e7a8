/*
 * Shows one photo full-screen in a secured window, under a toolbar that carries a user's name and
 * bio. onCreate styles the window, inflates the layout and binds its app bar, photo view and
 * toolbar by ID. It then reads the "uri" and "user" extras from the launching intent and loads the
 * photo with "&large=true" appended. The binding and user fields are set once in onCreate, so
 * onApplyWindowInsets relies on onCreate having run first. The view model is created lazily on
 * first use, its loadContacts data is observed, and finish swaps in its own close animation.
 */
package chat.pechpech.view;

import androidx.core.view.WindowInsetsControllerCompat;

import bindings.PhotoViewBinding;

import app.callbacks.ResultObserver;

import gestures.TapListener;

import helpers.FullScreenHelper;

import app.compat.ParcelUtils;

import app.listeners.ActivityTransitions;
import app.listeners.ClickDispatcher;

import app.util.LiveDataObserver;

import app.ui.BaseActivity;
import app.ui.PhotoActivityProvider;

import app.chat.viewmodel.ResourceViewModel;


import androidx.core.view.SoftwareKeyboardControllerCompat;

import androidx.appcompat.app.ActionBar;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;

import chat.pechpech.model.entity.User;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import me.relex.photodraweeview.PhotoDraweeView;

public final class PhotoActivity extends BaseActivity {
    public static final int NONE;
    /**
     * Assigned in onCreate only after all three child lookups succeed; every read below checks it
     * and throws an uninitialized-property exception if it is still null.
     */
    public PhotoViewBinding binding;
    public FullScreenHelper viewsHelper;
    /**
     * Never null once onCreate has run, because a missing extra is replaced by a placeholder User.
     */
    public User user;
    public final ViewModelLazy viewModel$delegate;

    static {
        NONE = 0;
    }

    public PhotoActivity() {
        PhotoActivityProvider factoryProducer = new PhotoActivityProvider(this, 0);
        // Arguments follow ViewModelLazy(class, storeProducer, factoryProducer, extrasProducer):
        // provider 1 supplies the store, provider 0 the factory and provider 2 the creation
        // extras. Nothing is built until getValue is first called, in onCreate here, and the same
        // instance is returned after that.
        this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ResourceViewModel.class), new PhotoActivityProvider(this, 1), factoryProducer, new PhotoActivityProvider(this, 2));
    }

    @Override
    public final void finish() {
        super.finish();
        // overridePendingTransition must come right after super.finish() to affect this finish.
        // API 34 and up take the ActivityTransitions path, and older versions use the per-call
        // override. An enter animation of 0 means no animation for the activity being revealed.
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.overrideCloseTransition(this);
        } else {
            overridePendingTransition(0, 2130771998);
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Only the left, top and right values of these insets pad the app bar, so the toolbar sits
        // clear of what they cover; the app bar keeps its own bottom padding.
        Insets iFactoryInsets = insets.getInsets(647);
        Intrinsics.checkNotNullExpressionValue(iFactoryInsets, "getInsets(...)");
        PhotoViewBinding photoViewBinding = this.binding;
        if (photoViewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View appBar = (AppBarLayout) photoViewBinding.firstView;
        appBar.setPadding(iFactoryInsets.left, iFactoryInsets.top, iFactoryInsets.right, appBar.getPaddingBottom());
        // The insets are passed on to the default handling rather than consumed, unlike
        // ProfileActivity, which returns CONSUMED.
        WindowInsetsCompat onApplyWindowInsets = ViewCompat.onApplyWindowInsets(view, insets);
        Intrinsics.checkNotNullExpressionValue(onApplyWindowInsets, "onApplyWindowInsets(...)");
        return onApplyWindowInsets;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge is switched on first, so the bar colour calls below run after it and are
        // the last ones applied.
        EdgeToEdge.enable(this);
        // FLAG_SECURE: keeps the photo out of screenshots and recordings
        getWindow().setFlags(8192, 8192);
        int color = ContextCompat.getColor(this, 2131100399);
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "getWindow(...)");
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        window.addFlags(Integer.MIN_VALUE);
        View decorView = window.getDecorView();
        SoftwareKeyboardControllerCompat windowInsetsHelper = new SoftwareKeyboardControllerCompat(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        // false asks for light-coloured status-bar icons.
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(false);
        window.setStatusBarColor(color);
        // The status bar and the navigation bar get the same colour.
        getWindow().setNavigationBarColor(color);
        View inflate = getLayoutInflater().inflate(2131558440, null, false);
        // i always holds the ID being looked up. If any lookup returns null, control drops out of
        // the nested ifs to the throw at the end with that ID; for example, a missing toolbar
        // leaves i at 2131362812 and the message names that resource.
        int i = 2131361968;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(inflate, 2131361968);
        if (appBarLayout != null) {
            i = 2131362559;
            PhotoDraweeView photoDraweeView = (PhotoDraweeView) ViewBindings.findChildViewById(inflate, 2131362559);
            if (photoDraweeView != null) {
                i = 2131362812;
                MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(inflate, 2131362812);
                if (materialToolbar != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                    this.binding = new PhotoViewBinding(constraintLayout, appBarLayout, photoDraweeView, materialToolbar, 15);
                    setContentView(constraintLayout);
                    Intent intent = getIntent();
                    String uri = intent.getStringExtra("uri");
                    if (uri == null) {
                        // A missing uri becomes an empty string so the concat below cannot fail;
                        // the photo URI is then just "&large=true".
                        uri = "";
                    }
                    // API 33 and up read the extra through ParcelUtils, while older versions use
                    // the untyped getParcelableExtra("user").
                    User user = (User) (Build.VERSION.SDK_INT >= 33 ? ParcelUtils.getParcelableExtra(intent) : intent.getParcelableExtra("user"));
                    // A null user falls back to a placeholder User, so the name and bio reads
                    // below always have an object to call.
                    this.user = user == null
                            ? new User(null, 0, null, null, (byte) 0, null, 0L, null, (byte) 0, null, null, null, 4095, null)
                            : user;
                    PhotoViewBinding photoViewBinding = this.binding;
                    if (photoViewBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The app bar is the only view handed to FullScreenHelper.
                    View[] views = {(AppBarLayout) photoViewBinding.firstView};
                    this.viewsHelper = new FullScreenHelper(this, views);
                    User user2 = this.user;
                    if (user2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("user");
                        throw null;
                    }
                    String name = user2.getName();
                    User user3 = this.user;
                    if (user3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("user");
                        throw null;
                    }
                    String bio = user3.getBio();
                    PhotoViewBinding photoViewBinding2 = this.binding;
                    if (photoViewBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((MaterialToolbar) photoViewBinding2.toolbar).setTitle(name);
                    PhotoViewBinding photoViewBinding3 = this.binding;
                    if (photoViewBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((MaterialToolbar) photoViewBinding3.toolbar).setSubtitle(bio);
                    PhotoViewBinding photoViewBinding4 = this.binding;
                    if (photoViewBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    setSupportActionBar((MaterialToolbar) photoViewBinding4.toolbar);
                    // Up and home are both enabled so the toolbar shows a navigation icon; its
                    // clicks go to the listener set below.
                    ActionBar supportActionBar = getSupportActionBar();
                    if (supportActionBar != null) {
                        supportActionBar.setDisplayHomeAsUpEnabled(true);
                    }
                    ActionBar supportActionBar2 = getSupportActionBar();
                    if (supportActionBar2 != null) {
                        supportActionBar2.setDisplayShowHomeEnabled(true);
                    }
                    PhotoViewBinding photoViewBinding5 = this.binding;
                    if (photoViewBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((MaterialToolbar) photoViewBinding5.toolbar).setNavigationOnClickListener(new ClickDispatcher(20, this));
                    PhotoViewBinding photoViewBinding6 = this.binding;
                    if (photoViewBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((PhotoDraweeView) photoViewBinding6.photo).setPhotoUri(Uri.parse(uri.concat("&large=true")));
                    PhotoViewBinding photoViewBinding7 = this.binding;
                    if (photoViewBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((PhotoDraweeView) photoViewBinding7.photo).setOnPhotoTapListener(new TapListener(5, this));
                    // This first use of the delegate creates the ResourceViewModel. loadContacts
                    // is observed with this activity as lifecycle owner, so values arrive only
                    // while it is started and the observer is dropped on destroy.
                    LiveDataObserver.observe(((ResourceViewModel) this.viewModel$delegate.getValue()).loadContacts(), this, new ResultObserver(7, this));
                    return;
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the ID held in i into
        // its resource name for the message.
        String strConcat = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(i));
        throw new NullPointerException(strConcat);
    }
}
