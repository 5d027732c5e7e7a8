package com.aghajari.emojiview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aghajari.emojiview.listener.OnStickerActions;
import com.aghajari.emojiview.sticker.Sticker;
import com.aghajari.emojiview.sticker.StickerCategory;
import com.aghajari.emojiview.sticker.StickerProvider;
import com.aghajari.emojiview.utils.Utils;

/**
 * Stand-in for AXEmojiView's AXStickerView (com.aghajari:AXEmojiView, not served by the
 * registries): the sticker page, a row of tabs (one per category of the provider) over a grid of
 * the selected category's stickers. The provider's loader draws tabs and stickers; a tapped
 * sticker goes to the listener set with setOnStickerActionsListener.
 */
public class AXStickerView extends AXEmojiLayout {
    private final StickerProvider provider;
    private final LinearLayout tabs;
    private final RecyclerView grid;
    private OnStickerActions listener;
    private int selected = -1;

    public AXStickerView(Context context, StickerProvider provider) {
        super(context);
        this.provider = provider;
        int tabHeight = Utils.dpToPx(context, 44);

        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        HorizontalScrollView tabScroller = new HorizontalScrollView(context);
        tabScroller.setHorizontalScrollBarEnabled(false);
        tabScroller.addView(tabs, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tabHeight));
        addView(tabScroller, new LayoutParams(0, 0, -1, tabHeight));

        int cell = Utils.dpToPx(context, 80);
        int columns = Math.max(3, context.getResources().getDisplayMetrics().widthPixels / cell);
        grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, columns));
        grid.setAdapter(new StickerAdapter());
        addView(grid, new LayoutParams(0, tabHeight, -1, -1));

        StickerCategory<?>[] categories = provider.getCategories();
        for (int k = 0; k < categories.length; k++) {
            final int index = k;
            AppCompatImageView tab = new AppCompatImageView(context);
            int padding = Utils.dpToPx(context, 8);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPageIndex(index);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(tabHeight, tabHeight));
        }
        if (categories.length > 0) setPageIndex(0);
    }

    public void setOnStickerActionsListener(OnStickerActions listener) {
        this.listener = listener;
    }

    public StickerProvider getStickerProvider() {
        return provider;
    }

    /** Shows the stickers of category index and marks its tab. */
    @Override
    public void setPageIndex(int index) {
        StickerCategory<?>[] categories = provider.getCategories();
        if (index < 0 || index >= categories.length) return;
        selected = index;
        for (int k = 0; k < tabs.getChildCount(); k++) {
            provider.getLoader().onLoadStickerCategory(tabs.getChildAt(k), categories[k], k == index);
        }
        grid.getAdapter().notifyDataSetChanged();
        grid.scrollToPosition(0);
    }

    @Override
    public int getPageIndex() {
        return selected;
    }

    private Sticker[] stickers() {
        return selected < 0 ? new Sticker[0] : provider.getCategories()[selected].getStickers();
    }

    private final class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            AppCompatImageView view = new AppCompatImageView(parent.getContext());
            int padding = Utils.dpToPx(parent.getContext(), 6);
            view.setPadding(padding, padding, padding, padding);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(parent.getContext(), 80)));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final Sticker sticker = stickers()[position];
            provider.getLoader().onLoadSticker(holder.itemView, sticker);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onClick(v, sticker, false);
                }
            });
            holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener == null) return false;
                    listener.onLongClick(v, sticker, false);
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return stickers().length;
        }
    }
}
