package com.aghajari.emojiview.listener;

import android.view.View;

import com.aghajari.emojiview.sticker.Sticker;

/**
 * Stand-in for AXEmojiView's OnStickerActions (com.aghajari:AXEmojiView, not served by the
 * registries): told when a sticker of the panel is tapped or held.
 */
public interface OnStickerActions {
    void onClick(View view, Sticker sticker, boolean fromRecent);

    void onLongClick(View view, Sticker sticker, boolean fromRecent);
}
