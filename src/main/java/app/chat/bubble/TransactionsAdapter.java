/*
 * Adapter for a transaction list. It shows rows through BaseItemAdapter, builds one extra row type
 * by hand, and asks for the next page when the last row is bound. Five label strings are held as
 * lazies, each resolved through LazyStringProvider on first read and returned by the format
 * getters. hasMore and loadMoreListener control paging: when the last row binds with hasMore set,
 * hasMore is cleared and a load is posted to the RecyclerView. When selectedItem is set, it gets
 * taps through the observer returned by getTransactionObserver.
 */
package app.chat.bubble;

import kotlin.Lazy;
import kotlin.LazyKt;
import androidx.viewbinding.ViewBindings;
import payments.GalleryItemBinding;
import task.RunnableShim;
import kotlin.LazyThreadSafetyMode;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import chat.pechpech.view.TransactionsActivity;

import com.google.android.material.textview.MaterialTextView;

import app.ui.TransactionsLoadingAction;
import app.ui.ResourceObserver;

public final class TransactionsAdapter extends BaseItemAdapter {
    public final TransactionsActivity activity;
    public final RecyclerView recyclerView;

    public static final EntityDiffCallback DIFF_CALLBACK = new EntityDiffCallback(8);
    public TransactionsLoadingAction loadMoreListener;
    /**
     * Cleared when a page is requested; paging stops until something sets it back to true.
     */
    public boolean hasMore;
    public final Object amountTitle;
    public final Object balanceTitle;
    public final Object dateTitle;
    public final Object emptyTitle;
    public final Object headerTitle;
    public ResourceObserver selectedItem;

    public TransactionsAdapter(TransactionsActivity transactionsActivity, RecyclerView recyclerView, TransactionsLoadingAction transactionsLoadingAction) {
        super(transactionsActivity, DIFF_CALLBACK, 2131558597, transactionsLoadingAction, 2131558579, false, 0.4f, ImageSize.SMALL, 64);
        this.activity = transactionsActivity;
        this.recyclerView = recyclerView;
        // NONE does no locking, so each lazy must be first read from a single thread.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
        // Index 0 here is read by getStatusFormat, 1 by getAmountFormat, 2 by getCardPanFormat, 3
        // by getRefIdFormat and 4 by getTimeFormat.
        this.headerTitle = LazyKt.lazy(mode, new LazyStringProvider(this, 0));
        this.emptyTitle = LazyKt.lazy(mode, new LazyStringProvider(this, 1));
        this.balanceTitle = LazyKt.lazy(mode, new LazyStringProvider(this, 2));
        this.dateTitle = LazyKt.lazy(mode, new LazyStringProvider(this, 3));
        this.amountTitle = LazyKt.lazy(mode, new LazyStringProvider(this, 4));
    }

    /** The row labels as the transaction rows read them: status, amount, card, reference, time. */
    @SuppressWarnings("unchecked")
    public final Lazy<String> getStatusFormat() {
        return (Lazy<String>) this.headerTitle;
    }

    @SuppressWarnings("unchecked")
    public final Lazy<String> getAmountFormat() {
        return (Lazy<String>) this.emptyTitle;
    }

    @SuppressWarnings("unchecked")
    public final Lazy<String> getCardPanFormat() {
        return (Lazy<String>) this.balanceTitle;
    }

    @SuppressWarnings("unchecked")
    public final Lazy<String> getRefIdFormat() {
        return (Lazy<String>) this.dateTitle;
    }

    @SuppressWarnings("unchecked")
    public final Lazy<String> getTimeFormat() {
        return (Lazy<String>) this.amountTitle;
    }

    /** Gets the tapped transaction: it goes on to selectedItem. */
    public final Observer<Object> getTransactionObserver() {
        ResourceObserver observer = this.selectedItem;
        // selectedItem is read once here, so the returned observer keeps calling the one set at
        // this moment. When it is null, no observer is returned at all.
        return observer == null ? null : observer::invoke;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseItemViewHolder podoItem = (BaseItemViewHolder) viewHolder;
        // Every bind goes through bindItem, so the paging check runs for each row.
        bindItem(podoItem, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The parameter is the view type: -1 gets the hand-built row, and every other type gets
        // BaseItemAdapter's holder.
        if (position == -1) {
            View view = LayoutInflater.from(this.activity).inflate(2131558574, viewGroup, false);
            // missingId follows the child being checked, so the exception names the first missing
            // view. The image child is required but isn't passed into the binding.
            int missingId = 2131361962;
            MaterialTextView view1 = (MaterialTextView) ViewBindings.findChildViewById(view, 2131361962);
            if (view1 != null) {
                missingId = 2131362023;
                MaterialTextView view2 = (MaterialTextView) ViewBindings.findChildViewById(view, 2131362023);
                if (view2 != null) {
                    missingId = 2131362429;
                    if ((AppCompatImageView) ViewBindings.findChildViewById(view, 2131362429) != null) {
                        missingId = 2131362620;
                        MaterialTextView view3 = (MaterialTextView) ViewBindings.findChildViewById(view, 2131362620);
                        if (view3 != null) {
                            missingId = 2131362733;
                            MaterialTextView view4 = (MaterialTextView) ViewBindings.findChildViewById(view, 2131362733);
                            if (view4 != null) {
                                missingId = 2131362805;
                                MaterialTextView view5 = (MaterialTextView) ViewBindings.findChildViewById(view, 2131362805);
                                if (view5 != null) {
                                    ConstraintLayout layout = (ConstraintLayout) view;
                                    GalleryItemBinding inflate = new GalleryItemBinding(layout, view1, view2, view3, view4, view5, 13);
                                    return new BindingViewHolder(this, inflate);
                                }
                            }
                        }
                    }
                }
            }
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
            throw new NullPointerException(message);
        }
        return super.createItemHolder(viewGroup, position);
    }

    @Override
    public final void bindItem(BaseItemViewHolder podoItem, int position) {
        super.bindItem(podoItem, position);
        // reaching the last row asks once for the next page
        if (this.hasMore && position >= getItemCount() - 1) {
            // The flag is cleared before posting, so binding the last row again doesn't queue
            // another load. With no listener the request is dropped, but hasMore still ends false.
            this.hasMore = false;
            if (this.loadMoreListener != null) {
                RunnableShim loadMore = new RunnableShim(13, this);
                // The runnable is posted rather than run inside the bind, so it executes after the
                // current bind and layout pass.
                this.recyclerView.post(loadMore);
            }
        }
    }
}
