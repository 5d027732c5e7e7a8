package chat.pechpech.view;

import gallery.GalleryItemBinding;

import app.callbacks.ObserverAdapter;
import app.callbacks.ScrollVisibilityListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.chat.viewmodel.ResourceListViewModel;

import androidx.core.graphics.Insets;

import androidx.core.view.WindowInsetsCompat;

import androidx.lifecycle.ViewModelLazy;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import chat.pechpech.R;

import com.google.android.material.textview.MaterialTextView;

import refresh.RefreshListener;

import app.ui.BaseActivity;
import app.ui.ResourceObserver;
import app.ui.TransactionsActivityProvider;
import app.ui.TransactionsClickListener;
import app.ui.TransactionsLoadingAction;

import app.chat.bubble.TransactionsAdapter;

/**
 * Screen listing transactions, with paging, item selection and pull-to-refresh fed by
 * ResourceListViewModel.
 */
public final class TransactionsActivity extends BaseActivity {
    public static final int $stable = 0;
    public GalleryItemBinding binding;
    public TransactionsAdapter adapter;
    public final ViewModelLazy viewModelDelegate;

    /**
     * The three providers differ only by their index. The index 0 provider is built first but
     * passed in the third slot, so keep the argument order as written.
     */
    public TransactionsActivity() {
        TransactionsActivityProvider transactionsActivityProvider = new TransactionsActivityProvider(this, 0);
        this.viewModelDelegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ResourceListViewModel.class), new TransactionsActivityProvider(this, 1), transactionsActivityProvider, new TransactionsActivityProvider(this, 2));
    }

    /**
     * The view model is resolved through the delegate on each call.
     */
    public final ResourceListViewModel getViewModel() {
        return (ResourceListViewModel) viewModelDelegate.getValue();
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Intrinsics.checkNotNullParameter(view, "view");
        Insets insets = windowInsets.mImpl.getInsets(647);
        Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
        view.setPadding(insets.left, insets.top, insets.right, view.getPaddingBottom());
        GalleryItemBinding galleryItemBinding = this.binding;
        if (galleryItemBinding != null) {
            // The list keeps its own padding except for the bottom inset
            View list = (RecyclerView) galleryItemBinding.list;
            list.setPadding(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(), insets.bottom);
            // Returning CONSUMED stops these insets from being passed on to child views.
            WindowInsetsCompat CONSUMED = WindowInsetsCompat.CONSUMED;
            Intrinsics.checkNotNullExpressionValue(CONSUMED, "CONSUMED");
            return CONSUMED;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((ConstraintLayout) (this.binding = GalleryItemBinding.inflate(getLayoutInflater())).root);
        GalleryItemBinding galleryItemBinding2 = this.binding;
        if (galleryItemBinding2 != null) {
            ((AppCompatImageView) galleryItemBinding2.backButton).setOnClickListener(new TransactionsClickListener(this, 0));
            GalleryItemBinding galleryItemBinding3 = this.binding;
            if (galleryItemBinding3 != null) {
                ((MaterialTextView) galleryItemBinding3.titleText).setText(R.string.transactions);
                GalleryItemBinding galleryItemBinding4 = this.binding;
                if (galleryItemBinding4 != null) {
                    RecyclerView recyclerView = (RecyclerView) galleryItemBinding4.list;
                    // The adapter is given the list it will be attached to, along with a loading
                    // action.
                    TransactionsAdapter transactionsAdapter = new TransactionsAdapter(this, recyclerView, new TransactionsLoadingAction(this, 0));
                    this.adapter = transactionsAdapter;
                    // The load-more and selection callbacks are set before the adapter is
                    // attached, so no callback is missing when the list starts binding items.
                    transactionsAdapter.loadMoreListener = new TransactionsLoadingAction(this, 1);
                    transactionsAdapter.selectedItem = new ResourceObserver(this, 0);
                    GalleryItemBinding galleryItemBinding5 = this.binding;
                    if (galleryItemBinding5 != null) {
                        ((RecyclerView) galleryItemBinding5.list).setAdapter(transactionsAdapter);
                        GalleryItemBinding galleryItemBinding6 = this.binding;
                        if (galleryItemBinding6 != null) {
                            ((RecyclerView) galleryItemBinding6.list).setLayoutManager(new LinearLayoutManager(1));
                            GalleryItemBinding galleryItemBinding7 = this.binding;
                            if (galleryItemBinding7 != null) {
                                ((RecyclerView) galleryItemBinding7.list).setHasFixedSize(true);
                                GalleryItemBinding galleryItemBinding8 = this.binding;
                                if (galleryItemBinding8 != null) {
                                    ((RecyclerView) galleryItemBinding8.list).addOnScrollListener(new ScrollVisibilityListener(5, this));
                                    GalleryItemBinding galleryItemBinding9 = this.binding;
                                    if (galleryItemBinding9 != null) {
                                        ((SwipeRefreshLayout) galleryItemBinding9.swipeRefresh).setOnRefreshListener(new RefreshListener(8, this));
                                        // Observed against this activity, so updates are only
                                        // delivered while it is active.
                                        androidx.lifecycle.LiveData result = getViewModel().result;
                                        ResourceObserver resourceObserver = new ResourceObserver(this, 1);
                                        result.observe(this, new ObserverAdapter(resourceObserver, 13));
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
