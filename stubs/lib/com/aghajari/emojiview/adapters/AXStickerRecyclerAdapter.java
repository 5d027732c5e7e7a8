package com.aghajari.emojiview.adapters;

import com.aghajari.emojiview.listener.OnStickerActions;

/**
 * Stand-in for AXEmojiView's AXStickerRecyclerAdapter (com.aghajari:AXEmojiView, not served by the
 * registries): the stickers of one category, reporting taps to events.
 */
public class AXStickerRecyclerAdapter {
    public OnStickerActions events;

    public AXStickerRecyclerAdapter(OnStickerActions events) {
        this.events = events;
    }
}
