package com.aghajari.emojiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for AXEmojiView's AXEmojiLayout (com.aghajari:AXEmojiView, not served by the
 * registries): a page whose children are placed at a left/top offset with a width and height.
 */
public class AXEmojiLayout extends AXEmojiBase {
    public AXEmojiLayout(Context context) {
        super(context);
    }

    public AXEmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A child's place: left and top in pixels, width and height in pixels or -1 for the parent's. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(int left, int top, int width, int height) {
            super(width, height);
            leftMargin = left;
            topMargin = top;
        }

        public LayoutParams() {
            this(0, 0, MATCH_PARENT, MATCH_PARENT);
        }
    }
}
