package com.aghajari.emojiview.adapters;

import com.aghajari.emojiview.listener.OnStickerActions;

/**
 * Stand-in for AXEmojiView's AXRecentStickerRecyclerAdapter (com.aghajari:AXEmojiView, not served
 * by the registries): the recently sent stickers, reporting taps to events as from recent.
 */
public class AXRecentStickerRecyclerAdapter {
    public OnStickerActions events;

    public AXRecentStickerRecyclerAdapter(OnStickerActions events) {
        this.events = events;
    }
}
