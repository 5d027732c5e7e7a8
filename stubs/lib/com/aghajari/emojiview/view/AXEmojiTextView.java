package com.aghajari.emojiview.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for AXEmojiView's AXEmojiTextView (com.aghajari:AXEmojiView, not served by the
 * registries): a text view whose emoji are drawn by the platform.
 */
public class AXEmojiTextView extends AppCompatTextView {
    public AXEmojiTextView(Context context) {
        super(context);
    }

    public AXEmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AXEmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int emojiSize;

    /** The size emoji are drawn at, in pixels (the platform draws them at the text size). */
    public void setEmojiSize(int size) {
        emojiSize = size;
    }

    public int getEmojiSize() {
        return emojiSize;
    }
}
