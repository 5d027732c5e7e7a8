package com.aghajari.emojiview.sticker;

import android.view.View;

/**
 * Stand-in for AXEmojiView's StickerLoader (com.aghajari:AXEmojiView, not served by the
 * registries): draws a sticker, or a tab's icon, into the view the panel made for it.
 */
public interface StickerLoader {
    void onLoadSticker(View view, Sticker sticker);

    void onLoadStickerCategory(View view, StickerCategory<?> stickerCategory, boolean selected);
}
