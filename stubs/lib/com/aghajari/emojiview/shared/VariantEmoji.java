package com.aghajari.emojiview.shared;

import com.aghajari.emojiview.emoji.Emoji;

/**
 * Stand-in for AXEmojiView's VariantEmoji (com.aghajari:AXEmojiView, not served by the registries):
 * the variant (skin tone) last chosen for each emoji.
 */
public interface VariantEmoji {
    Emoji getVariant(Emoji emoji);

    void addVariant(Emoji emoji);

    void persist();
}
