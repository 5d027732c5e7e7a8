package com.aghajari.emojiview.sticker;

/**
 * Stand-in for AXEmojiView's StickerProvider (com.aghajari:AXEmojiView, not served by the
 * registries): the tabs of a sticker panel and how their stickers are drawn.
 */
public interface StickerProvider {
    StickerCategory<?>[] getCategories();

    StickerLoader getLoader();

    boolean isRecentEnabled();
}
