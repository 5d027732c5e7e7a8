package com.aghajari.emojiview.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.aghajari.emojiview.AXEmojiUtils;
import com.aghajari.emojiview.adapters.AXSingleEmojiPageAdapter;
import com.aghajari.emojiview.emoji.Emoji;
import com.aghajari.emojiview.listener.OnEmojiActions;
import com.aghajari.emojiview.shared.RecentEmoji;
import com.aghajari.emojiview.shared.VariantEmoji;

/**
 * Stand-in for AXEmojiView's AXSingleEmojiView (com.aghajari:AXEmojiView, not served by the
 * registries): the emoji page, all groups in one grid under a bar of group icons. A tapped emoji
 * goes into the page's input and to the front of the recent emoji.
 *
 * <p>The app builds the page's parts itself (the library's init() inlined by the shrinker), so
 * the constructor leaves them empty and the fields carry the shrunk names the app assigns: z the
 * grid, c the group bar, A the recent emoji, B the chosen variants, D the panel's own tap handling,
 * E the app's listener of taps, F what hides the bar while the grid scrolls.
 */
public class AXSingleEmojiView extends AXEmojiLayout {
    public AXEmojiSingleRecyclerView z;
    public AXCategoryViews c;
    public RecentEmoji A;
    public VariantEmoji B;
    public OnEmojiActions D;
    public OnEmojiActions E;
    public AXFooterParallax F;

    private final OnEmojiActions events = new OnEmojiActions() {
        @Override
        public void onClick(View view, Emoji emoji, boolean fromRecent, boolean fromVariant) {
            if (!fromVariant && A != null) A.addEmoji(emoji);
            if (editText != null) AXEmojiUtils.input(editText, emoji);
            if (B != null) B.addVariant(emoji);
            if (E != null) E.onClick(view, emoji, fromRecent, fromVariant);
        }

        @Override
        public boolean onLongClick(View view, Emoji emoji, boolean fromRecent, boolean fromVariant) {
            return E != null && E.onLongClick(view, emoji, fromRecent, fromVariant);
        }
    };

    /** Keeps the group bar on the group of the topmost emoji in view. */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (c == null || !(recyclerView.getAdapter() instanceof AXSingleEmojiPageAdapter)
                    || !(recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager)) return;
            int[] first = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(null);
            int min = Integer.MAX_VALUE;
            for (int position : first) if (position >= 0) min = Math.min(min, position);
            if (min == Integer.MAX_VALUE) return;
            c.setPageIndex(((AXSingleEmojiPageAdapter) recyclerView.getAdapter()).categoryAt(min));
        }
    };

    public AXSingleEmojiView(Context context) {
        super(context);
    }

    /** The panel's handling of a tapped emoji; the app's own listener is set with setOnEmojiActionsListener. */
    public OnEmojiActions getOnEmojiActionsListener() {
        return events;
    }

    public void setOnEmojiActionsListener(OnEmojiActions listener) {
        E = listener;
    }

    public RecyclerView getRecyclerView() {
        return z;
    }

    /** Scrolls the grid to the title of group index. */
    @Override
    public void setPageIndex(int index) {
        if (z != null && z.getAdapter() instanceof AXSingleEmojiPageAdapter) {
            AXSingleEmojiPageAdapter adapter = (AXSingleEmojiPageAdapter) z.getAdapter();
            if (index >= 0 && index < adapter.h.size()) {
                int position = adapter.h.get(index);
                if (z.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    ((StaggeredGridLayoutManager) z.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                } else {
                    z.scrollToPosition(position);
                }
            }
        }
        if (F != null) F.show();
        if (c != null) c.setPageIndex(index);
    }

    @Override
    public int getPageIndex() {
        return c != null ? c.E : 0;
    }

    @Override
    protected void refresh() {
        if (z != null && z.getAdapter() instanceof AXSingleEmojiPageAdapter) {
            ((AXSingleEmojiPageAdapter) z.getAdapter()).o();
            z.scrollToPosition(0);
        }
        if (c != null) c.e();
        if (F != null) F.show();
    }

    @Override
    public void dismiss() {
        if (A != null) A.persist();
        if (B != null) B.persist();
    }
}
