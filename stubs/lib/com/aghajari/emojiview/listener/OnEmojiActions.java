package com.aghajari.emojiview.listener;

import android.view.View;

import com.aghajari.emojiview.emoji.Emoji;

/**
 * Stand-in for AXEmojiView's OnEmojiActions (com.aghajari:AXEmojiView, not served by the
 * registries): told when an emoji cell is tapped or held.
 */
public interface OnEmojiActions {
    void onClick(View view, Emoji emoji, boolean fromRecent, boolean fromVariant);

    boolean onLongClick(View view, Emoji emoji, boolean fromRecent, boolean fromVariant);
}
