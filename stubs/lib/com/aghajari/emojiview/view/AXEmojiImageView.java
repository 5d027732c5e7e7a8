package com.aghajari.emojiview.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.aghajari.emojiview.emoji.Emoji;
import com.aghajari.emojiview.listener.OnEmojiActions;

/**
 * Stand-in for AXEmojiView's AXEmojiImageView (com.aghajari:AXEmojiView, not served by the
 * registries): one emoji cell of the emoji panel, telling its listener when it is tapped.
 */
public final class AXEmojiImageView extends AppCompatImageView {
    public Emoji currentEmoji;
    public OnEmojiActions actions;
    public boolean fromRecent;

    public AXEmojiImageView(Context context) {
        super(context);
    }

    public AXEmojiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
