package com.aghajari.emojiview.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Stand-in for AXEmojiView's AXEmojiEditText (com.aghajari:AXEmojiView, not served by the
 * registries): the chat input. Emoji are shown as the platform draws them.
 */
public class AXEmojiEditText extends AppCompatEditText {
    public AXEmojiEditText(Context context) {
        super(context);
    }

    public AXEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AXEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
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
