package app.chat.bubble;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import chat.pechpech.R;

import kotlin.jvm.functions.Function0;

/**
 * A user list that asks for its next page when its last row is shown (loadMoreCallback, while
 * loadingMore says there is one); the retry of its error row is the provider.
 */
public final class ScrollingBlockAdapter extends BaseItemAdapter {
    public static final EntityDiffCallback DIFF_CALLBACK = new EntityDiffCallback(5);
    public final RecyclerView recyclerView;
    public boolean loadingMore;
    public Function0 loadMoreCallback;

    public ScrollingBlockAdapter(Context context, RecyclerView recyclerView, Function0 retry) {
        super(context, DIFF_CALLBACK, R.layout.skeleton_user_item, retry, R.layout.replacement_user_item, false, 0.4f, ImageSize.LARGE, 0);
        this.recyclerView = recyclerView;
    }

    @Override
    public final void bindItem(BaseItemViewHolder holder, int position) {
        super.bindItem(holder, position);
        // The flag is cleared before asking, so the last row asks once per page.
        if (loadingMore && position >= getItemCount() - 1) {
            loadingMore = false;
            Function0 callback = loadMoreCallback;
            if (callback != null) {
                // Posted, as the list can't change while it binds.
                recyclerView.post(callback::invoke);
            }
        }
    }
}
