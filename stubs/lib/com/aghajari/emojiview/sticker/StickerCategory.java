package com.aghajari.emojiview.sticker;

/**
 * Stand-in for AXEmojiView's StickerCategory (com.aghajari:AXEmojiView, not served by the
 * registries): one tab of the sticker panel, its stickers and the data its icon is drawn from.
 */
public interface StickerCategory<T> {
    Sticker[] getStickers();

    T getCategoryData();
}
