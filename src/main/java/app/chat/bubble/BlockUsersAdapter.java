package app.chat.bubble;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.BlockUsersResourceFunction;
import app.ui.BlockUsersValueSupplier;
import chat.pechpech.R;
import chat.pechpech.view.BlockUsersActivity;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * The blocked users of BlockUsersActivity. A user row has a button that unblocks the user, or
 * blocks again one unblocked here (a checked row); a tap on it goes to listener. Placeholder,
 * empty and error rows come from the base adapter.
 */
public final class BlockUsersAdapter extends BaseItemAdapter {
    public static final EntityDiffCallback DIFF_CALLBACK = new EntityDiffCallback(5);

    public final BlockUsersActivity activity;
    public BlockUsersResourceFunction listener;
    /** The button's texts and colours: unblock for a blocked user, block for an unblocked one. */
    public final Lazy unblockText;
    public final Lazy blockText;
    public final Lazy unblockColor;
    public final Lazy blockColor;

    public BlockUsersAdapter(BlockUsersActivity activity, BlockUsersValueSupplier retry) {
        super(activity, DIFF_CALLBACK, R.layout.item_user_placeholder, retry, 2131558579, false, 0.4f, ImageSize.SMALL, 64);
        this.activity = activity;
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
        this.unblockText = LazyKt.lazy(mode, new BlockUsersValueSupplier(activity, 1));
        this.blockText = LazyKt.lazy(mode, new BlockUsersValueSupplier(activity, 2));
        this.unblockColor = LazyKt.lazy(mode, new BlockUsersValueSupplier(activity, 3));
        this.blockColor = LazyKt.lazy(mode, new BlockUsersValueSupplier(activity, 4));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType >= -1) {
            View view = LayoutInflater.from(this.activity).inflate(R.layout.item_blocked_user, viewGroup, false);
            return new BlockedUserHolder(this, view);
        }
        return super.createItemHolder(viewGroup, viewType);
    }
}
