package com.aghajari.emojiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for AXEmojiView's AXEmojiPopupLayout (com.aghajari:AXEmojiView, not served by the
 * registries): the panel under the chat input that holds the emoji and sticker pages. It is hidden
 * until shown; its pages are the views added to it.
 */
public class AXEmojiPopupLayout extends FrameLayout {
    public AXEmojiPopupLayout(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public AXEmojiPopupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /** Hides the panel. */
    public void dismiss() {
        setVisibility(GONE);
    }

    public void toggle() {
        if (isShowing()) dismiss();
        else show();
    }

    /** Closes the panel on back; false when it was not open, so the back press goes on. */
    public boolean onBackPressed() {
        if (!isShowing()) return false;
        dismiss();
        return true;
    }

    /** The page shown in the panel. */
    public void setPage(View page) {
        removeAllViews();
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
