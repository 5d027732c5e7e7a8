package com.aghajari.emojiview.emoji;

/**
 * Stand-in for AXEmojiView's EmojiProvider (com.aghajari:AXEmojiView, not served by the
 * registries): where the panel's emoji groups come from.
 */
public interface EmojiProvider {
    EmojiCategory[] getCategories();
}
