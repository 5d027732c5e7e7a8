package com.aghajari.emojiview.view;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.aghajari.emojiview.utils.Utils;

/**
 * Stand-in for AXEmojiView's AXEmojiSingleRecyclerView (com.aghajari:AXEmojiView, not served by
 * the registries): the one grid of all emoji of an AXSingleEmojiView. Its first row starts under
 * the panel's 39dp category bar. f1 is the panel the grid belongs to; h adds a scroll listener
 * (RecyclerView.addOnScrollListener, under the shrunk name the app's inlined setup calls).
 */
public class AXEmojiSingleRecyclerView extends RecyclerView {
    public AXEmojiBase f1;

    public AXEmojiSingleRecyclerView(Context context) {
        super(context);
        setClipToPadding(false);
        setPadding(0, Utils.dpToPx(context, 39), 0, 0);
    }

    public void h(OnScrollListener listener) {
        addOnScrollListener(listener);
    }
}
