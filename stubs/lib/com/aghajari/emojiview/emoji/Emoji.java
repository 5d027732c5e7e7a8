package com.aghajari.emojiview.emoji;

/**
 * Stand-in for AXEmojiView's Emoji (com.aghajari:AXEmojiView, not served by the registries): one
 * emoji, as its unicode text.
 */
public class Emoji {
    private final String unicode;

    public Emoji(String unicode) {
        this.unicode = unicode;
    }

    public String getUnicode() {
        return unicode;
    }

    @Override
    public String toString() {
        return unicode;
    }
}
