/*
 * Scroll listener shared by several screens, where kind picks the target type and the behavior.
 * Kinds 0, 1, 3, 4 and every other value show a divider from the target's binding while the list
 * can still scroll up, and hide it at the top. Kind 2 recomputes whether a FastScrollbar needs
 * vertical and horizontal thumbs, and their sizes and positions, then updates its state. target
 * must match the type its kind expects, or the first scroll throws ClassCastException.
 */
package app.callbacks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import chat.pechpech.view.BlockUsersActivity;
import chat.pechpech.view.RequestActivity;
import chat.pechpech.view.TransactionsActivity;

import bindings.CodeEntryBinding;
import gallery.GalleryItemBinding;
import bindings.RequestBinding;
import app.binding.PurchaseSession;
import recycler.FastScrollbar;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollVisibilityListener extends RecyclerView.OnScrollListener {
    public final int kind;
    /**
     * HomeFragment for 0, ThemeSelectionFragment for 1, FastScrollbar for 2, BlockUsersActivity
     * for 3, RequestActivity for 4, TransactionsActivity for anything else.
     */
    public final Object target;

    public ScrollVisibilityListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (this.kind) {
            case 0:
                HomeFragment homeFragment = (HomeFragment) this.target;
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                // canScrollVertically(-1) is true when content lies above the visible area, that
                // is, when the list is away from its top; the divider is then made VISIBLE (0).
                if (recyclerView.canScrollVertically(-1)) {
                    PurchaseSession purchaseSession = homeFragment.binding;
                    // The target's binding must be set before the first scroll event, or this
                    // throws UninitializedPropertyAccessException.
                    if (purchaseSession == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((View) purchaseSession.divider).setVisibility(0);
                    return;
                }
                // At the top the divider becomes INVISIBLE (4), which keeps its layout space, so
                // the views below do not shift as it toggles.
                PurchaseSession purchaseSession2 = homeFragment.binding;
                if (purchaseSession2 != null) {
                    ((View) purchaseSession2.divider).setVisibility(4);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return;
            case 1:
                ThemeSelectionFragment themeSelectionFragment = (ThemeSelectionFragment) this.target;
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                if (recyclerView.canScrollVertically(-1)) {
                    CodeEntryBinding codeEntryBinding = themeSelectionFragment.binding;
                    if (codeEntryBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((View) codeEntryBinding.third).setVisibility(0);
                    return;
                }
                CodeEntryBinding codeEntryBinding2 = themeSelectionFragment.binding;
                if (codeEntryBinding2 != null) {
                    ((View) codeEntryBinding2.third).setVisibility(4);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return;
            case 2:
                FastScrollbar scrollbar = (FastScrollbar) this.target;
                // Offsets come from the RecyclerView that fired the event and ranges from the
                // scrollbar's own recyclerView; the two agree when the listener is attached to
                // that same list.
                int computeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
                int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
                int minimumRange = scrollbar.minimumRange;
                int computeVerticalScrollRange = scrollbar.recyclerView.computeVerticalScrollRange();
                int height = scrollbar.height;
                // A vertical thumb is needed only when content is taller than the bar and the
                // bar's height is at least minimumRange. With height 1000 and minimumRange 100, a
                // range of 4000 gives true and a range of 1000 gives false.
                scrollbar.needVertical = computeVerticalScrollRange - height > 0 && height >= minimumRange;
                int computeHorizontalScrollRange = scrollbar.recyclerView.computeHorizontalScrollRange();
                int width = scrollbar.width;
                boolean z;
                if (computeHorizontalScrollRange - width > 0 && width >= minimumRange) {
                    z = true;
                } else {
                    z = false;
                }
                scrollbar.needHorizontal = z;
                boolean z2 = scrollbar.needVertical;
                if (z2 || z) {
                    if (z2) {
                        float heightF = height;
                        // The center maps the middle of the visible window onto the bar. Height
                        // 1000, range 4000 and offset 0 give (500 + 0) * 1000 / 4000 = 125, and
                        // offset 3000 at the bottom gives 875.
                        scrollbar.verticalThumbCenter = (int) ((heightF / 2.0f + computeVerticalScrollOffset) * heightF / computeVerticalScrollRange);
                        // Thumb length is the height scaled by the visible fraction, in integer
                        // math and capped at the height: 1000 * 1000 / 4000 = 250, so at the top
                        // the thumb spans 0 to 250.
                        scrollbar.verticalThumbHeight = Math.min(height, height * height / computeVerticalScrollRange);
                    }
                    if (scrollbar.needHorizontal) {
                        float widthF = width;
                        // The same mapping applies along the width: width 500, range 2000 and
                        // offset 0 give 250 * 500 / 2000 = 62, with a thumb width of 125.
                        scrollbar.horizontalThumbCenter = (int) ((widthF / 2.0f + computeHorizontalScrollOffset) * widthF / computeHorizontalScrollRange);
                        scrollbar.horizontalThumbWidth = Math.min(width, width * width / computeHorizontalScrollRange);
                    }
                    int state = scrollbar.state;
                    // States 0 and 1 both move to 1; any other state is left unchanged by
                    // scrolling.
                    if (state == 0 || state == 1) {
                        scrollbar.setState(1);
                        return;
                    }
                    return;
                } else if (scrollbar.state != 0) {
                    scrollbar.setState(0);
                    return;
                } else {
                    return;
                }
            case 3:
                BlockUsersActivity blockUsersActivity = (BlockUsersActivity) this.target;
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                if (recyclerView.canScrollVertically(-1)) {
                    GalleryItemBinding galleryItemBinding = blockUsersActivity.binding;
                    if (galleryItemBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((View) galleryItemBinding.divider).setVisibility(0);
                    return;
                }
                GalleryItemBinding galleryItemBinding2 = blockUsersActivity.binding;
                if (galleryItemBinding2 != null) {
                    ((View) galleryItemBinding2.divider).setVisibility(4);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return;
            case 4:
                RequestActivity requestActivity = (RequestActivity) this.target;
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                if (recyclerView.canScrollVertically(-1)) {
                    RequestBinding requestBinding = requestActivity.requestBinding;
                    if (requestBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((View) requestBinding.divider).setVisibility(0);
                    return;
                }
                RequestBinding requestBinding2 = requestActivity.requestBinding;
                if (requestBinding2 != null) {
                    ((View) requestBinding2.divider).setVisibility(4);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return;
            default:
                // Every kind other than 0 to 4 lands here, with the divider read from the
                // activity's transactionsBinding.
                TransactionsActivity transactionsActivity = (TransactionsActivity) this.target;
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                if (recyclerView.canScrollVertically(-1)) {
                    GalleryItemBinding galleryItemBinding3 = transactionsActivity.transactionsBinding;
                    if (galleryItemBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((View) galleryItemBinding3.divider).setVisibility(0);
                    return;
                }
                GalleryItemBinding galleryItemBinding4 = transactionsActivity.transactionsBinding;
                if (galleryItemBinding4 != null) {
                    ((View) galleryItemBinding4.divider).setVisibility(4);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return;
        }
    }
}
