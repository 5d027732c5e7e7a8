package app.ui;

import android.view.MenuItem;

import chat.pechpech.view.RequestActivity;
import app.chat.bubble.BaseItemAdapter;
import app.chat.viewmodel.ContactListViewModel;
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * One object serves both menu item clicks and refresh requests from the same activity.
 */
public final class RequestMenuItemListener implements OnMenuItemClickListener, OnRefreshListener {
    public final RequestActivity activity;

    public RequestMenuItemListener(RequestActivity requestActivity) {
        this.activity = requestActivity;
    }

    @Override // refresh.AvatarResultCallback
    public final void onRefresh() {
        int flags = RequestActivity.DEFAULT_FLAGS;
        this.activity.getViewModel().refreshContacts();
    }

    @Override // appcompat.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int flags = RequestActivity.DEFAULT_FLAGS;
        RequestActivity requestActivity = this.activity;
        ContactListViewModel viewModel = requestActivity.getViewModel();
        BaseItemAdapter baseItemAdapter = requestActivity.requestAdapter;
        // requestAdapter is late-initialised. Each read throws if the menu is used before it is
        // set.
        if (baseItemAdapter != null) {
            // The items are copied into a snapshot, so later changes to the adapter do not change
            // what the action works on.
            List selection = CollectionsKt.toList(baseItemAdapter.getItems());
            int itemId = menuItem.getItemId();
            BaseItemAdapter baseItemAdapter2 = requestActivity.requestAdapter;
            if (baseItemAdapter2 != null) {
                int size = baseItemAdapter2.getItems().size();
                Adapter adapter = requestActivity.requestAdapter;
                if (adapter != null) {
                    // The flag is true when getItems holds as many entries as the adapter shows.
                    BaseActivity.handleMenuAction(requestActivity, viewModel, selection, itemId, size == adapter.getItemCount(), new RequestTask(requestActivity, 0), 24);
                    // Returning true marks the menu click as handled.
                    return true;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }
}
