/*
 * Builds a screenshot-protected screen with a back button, a title and a swipe-to-refresh
 * RecyclerView whose BlockUsersAdapter is fed by a UserListViewModel. onCreate inflates the
 * binding and wires the adapter, its listener and the scroll and refresh listeners. It then
 * observes the view model's LiveData and starts loadContacts, whose result goes to a
 * ResultObserver. The binding and adapter fields are set only in onCreate, so any earlier read,
 * including from onApplyWindowInsets, throws an uninitialized-property exception.
 */
package chat.pechpech.view;

import androidx.core.graphics.Insets;

import androidx.core.view.WindowInsetsCompat;

import app.chat.bubble.BlockUsersAdapter;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.lifecycle.ViewModelLazy;
import androidx.appcompat.app.AppCompatDialog;

import events.ActivityListener;

import gallery.GalleryItemBinding;

import app.util.LiveDataObserver;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import app.listeners.ClickDispatcher;

import app.callbacks.ObserverAdapter;
import app.callbacks.ResultObserver;
import app.callbacks.ScrollVisibilityListener;

import app.ui.BaseActivity;
import app.ui.BlockUsersResourceFunction;
import app.ui.BlockUsersSupplier;
import app.ui.BlockUsersValueSupplier;

import app.chat.viewmodel.UserListViewModel;

public final class BlockUsersActivity extends BaseActivity {
    /**
     * Assigned in onCreate; onApplyWindowInsets reads it and throws if insets are dispatched
     * before that assignment.
     */
    public GalleryItemBinding binding;
    /**
     * Created in onCreate, then attached to the list and given its listener, in that order.
     */
    public BlockUsersAdapter adapter;
    public final ViewModelLazy viewModel;

    /**
     * Only the lazy holder is built here; the view model itself is created on the first getValue.
     * The three suppliers, each this activity plus index 0, 1 or 2, go to ViewModelLazy as its
     * store, factory and extras producers in argument order.
     */
    public BlockUsersActivity() {
        BlockUsersSupplier function0 = new BlockUsersSupplier(this, 0);
        BlockUsersSupplier factoryProducer = new BlockUsersSupplier(this, 1);
        BlockUsersSupplier extrasProducer = new BlockUsersSupplier(this, 2);
        final KClass viewModelClass = Reflection.getOrCreateKotlinClass(UserListViewModel.class);
        this.viewModel = new ViewModelLazy(viewModelClass, factoryProducer, function0, extrasProducer);
    }

    public final UserListViewModel getViewModel() {
        // Every call after the first returns the instance ViewModelLazy already resolved.
        return (UserListViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window window = getWindow();
        // FLAG_SECURE blocks screenshots and keeps the window's content off non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        final GalleryItemBinding binding = GalleryItemBinding.inflate(getLayoutInflater());
        this.binding = binding;
        setContentView((ConstraintLayout) binding.root);

        ((AppCompatImageView) binding.backButton).setOnClickListener(new ClickDispatcher(16, this));
        ((MaterialTextView) binding.title).setText(2131951684);

        this.adapter = new BlockUsersAdapter(this, new BlockUsersValueSupplier(this, 0));

        ((RecyclerView) binding.recyclerView).setHasFixedSize(true);
        ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(this));

        RecyclerView recyclerView = (RecyclerView) binding.recyclerView;
        BlockUsersAdapter adapter = this.adapter;
        // The field was assigned a few lines above, so this check passes. The throwing call never
        // returns, and throw null only closes the branch.
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        recyclerView.setAdapter(adapter);

        final BlockUsersResourceFunction listener = new BlockUsersResourceFunction(this, 0);
        adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        adapter.listener = listener;

        ((RecyclerView) binding.recyclerView).addOnScrollListener(new ScrollVisibilityListener(3, this));

        ((SwipeRefreshLayout) binding.swipeRefresh).setOnRefreshListener(new ActivityListener(2, this));

        // Observing with this activity as owner delivers values only while it is started and drops
        // the observer when it is destroyed.
        final androidx.lifecycle.LiveData usersLive = getViewModel().getLiveData();

        final BlockUsersResourceFunction observer = new BlockUsersResourceFunction(this, 1);
        usersLive.observe(this, new ObserverAdapter(observer, 4));

        // loadContacts runs on every onCreate, including a recreation in which the view model
        // itself is kept.
        LiveDataObserver.observe(getViewModel().loadContacts(), this, new ResultObserver(4, this));
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, final WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(v, "view");

        final Insets barInsets = insets.getInsets(647);
        Intrinsics.checkNotNullExpressionValue(barInsets, "getInsets(...)");

        // Sides and top go to the root view, which keeps its own bottom padding, while the bottom
        // inset goes to the list. For example, insets (0, 63, 0, 42) give the root padding (0, 63,
        // 0, old bottom) and the list a bottom padding of 42, so its last rows can scroll clear of
        // the bar.
        v.setPadding(barInsets.left, barInsets.top, barInsets.right, v.getPaddingBottom());

        final GalleryItemBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final RecyclerView recyclerView = (RecyclerView) binding.recyclerView;
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), barInsets.bottom);

        // Returning CONSUMED stops these insets from being passed on to child views, so this
        // padding is the only inset handling they get.
        WindowInsetsCompat compat = WindowInsetsCompat.CONSUMED;
        Intrinsics.checkNotNullExpressionValue(compat, "CONSUMED");
        return compat;
    }

    /** The dialog shown now (the loading one while a block or unblock is sent), or null. */
    public final AppCompatDialog getDialog() {
        return this.alertDialog;
    }
}
