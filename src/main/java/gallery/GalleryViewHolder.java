package gallery;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import chat.pechpech.view.ProfileGroupActivity;

/**
 * A pull-to-refresh handler picked by kind; target must be the type that kind casts to. Kind 7:
 * pulling a group's profile down loads the group again, keeping what is shown until it arrives.
 */
public final class GalleryViewHolder implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object target;

    public GalleryViewHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onRefresh() {
        switch (kind) {
            case 7:
                ((ProfileGroupActivity) target).getViewModel().loadGroup(null);
                return;
            default:
                throw new IllegalArgumentException("No refresh of kind " + kind);
        }
    }
}
