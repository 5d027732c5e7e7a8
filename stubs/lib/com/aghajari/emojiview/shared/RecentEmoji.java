package com.aghajari.emojiview.shared;

import com.aghajari.emojiview.emoji.Emoji;

import java.util.Collection;

/**
 * Stand-in for AXEmojiView's RecentEmoji (com.aghajari:AXEmojiView, not served by the registries):
 * the emoji used last, newest first.
 */
public interface RecentEmoji {
    Collection<Emoji> getRecentEmojis();

    void addEmoji(Emoji emoji);

    void persist();

    boolean isEmpty();
}
