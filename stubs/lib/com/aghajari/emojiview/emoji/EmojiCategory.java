package com.aghajari.emojiview.emoji;

/**
 * Stand-in for AXEmojiView's EmojiCategory (com.aghajari:AXEmojiView, not served by the
 * registries): one group of the emoji panel.
 */
public interface EmojiCategory {
    Emoji[] getEmojis();

    String getTitle();
}
