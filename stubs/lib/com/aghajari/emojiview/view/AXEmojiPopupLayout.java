package com.aghajari.emojiview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.aghajari.emojiview.listener.PopupListener;
import com.aghajari.emojiview.utils.Utils;

/**
 * Stand-in for AXEmojiView's AXEmojiPopupLayout (com.aghajari:AXEmojiView, not served by the
 * registries): the panel under the chat input that holds the emoji and sticker pages. It is hidden
 * until shown; its pages are the views added to it.
 *
 * <p>The app sets the popup up itself (the library's initPopupView inlined by the shrinker), so
 * the fields carry the shrunk names it assigns: a the popup view that shows the panel's pages, b
 * the spacer as tall as the keyboard, z what measures the keyboard. Once a is set, showing and
 * hiding go through it.
 */
public class AXEmojiPopupLayout extends FrameLayout implements AXPopupInterface {
    public AXEmojiPopupView a;
    public View b;
    public KeyboardHeightProvider z;

    /** The view that shows the panel (null until the panel is set up). */
    public AXEmojiPopupView getPopupView() {
        return a;
    }

    public AXEmojiPopupLayout(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public AXEmojiPopupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    @Override
    public boolean isShowing() {
        if (a != null) return a.isShowing();
        return getVisibility() == VISIBLE;
    }

    @Override
    public void show() {
        if (a != null) a.show();
        else setVisibility(VISIBLE);
    }

    /** Hides the panel. */
    @Override
    public void dismiss() {
        if (a != null) a.dismiss();
        else setVisibility(GONE);
    }

    @Override
    public void toggle() {
        if (isShowing()) dismiss();
        else show();
    }

    /** Closes the panel on back; false when it was not open, so the back press goes on. */
    @Override
    public boolean onBackPressed() {
        if (!isShowing()) return false;
        dismiss();
        return true;
    }

    public boolean isKeyboardOpen() {
        return a != null && a.isKeyboardOpen;
    }

    public int getPopupHeight() {
        return a != null ? a.getPopupHeight() : 0;
    }

    public void setPopupListener(PopupListener listener) {
        if (a != null) a.setPopupListener(listener);
    }

    public void setPopupAnimationEnabled(boolean enabled) {
        if (a != null) a.animationEnabled = enabled;
    }

    public void setPopupAnimationDuration(long duration) {
        if (a != null) a.animationDuration = duration;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (a != null && a.listener != null) a.listener.onViewHeightChanged(h);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (z != null) z.close();
    }

    /**
     * Measures the keyboard: while started, each layout of the window compares the window's
     * visible frame with the root view; what the keyboard covers is told to the popup view, and the
     * layout's spacer takes that height so the panel's place stays above the keyboard.
     */
    public static class KeyboardHeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {
        private final AXEmojiPopupLayout layout;
        private View root;

        public KeyboardHeightProvider(AXEmojiPopupLayout layout) {
            this.layout = layout;
        }

        public void start() {
            if (root != null) return;
            Context context = layout.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            root = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : layout.getRootView();
            root.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        public void close() {
            if (root == null) return;
            root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            root = null;
        }

        @Override
        public void onGlobalLayout() {
            if (root == null || layout.a == null) return;
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int keyboardHeight = Math.max(0, root.getHeight() - visible.bottom);
            if (keyboardHeight <= Utils.dpToPx(layout.getContext(), 50)) keyboardHeight = 0;
            layout.a.updateKeyboardState(keyboardHeight);
            if (layout.b != null && layout.b.getLayoutParams() != null
                    && layout.b.getLayoutParams().height != keyboardHeight) {
                layout.b.getLayoutParams().height = keyboardHeight;
                layout.requestLayout();
            }
        }
    }

    /** The page shown in the panel. */
    public void setPage(View page) {
        removeAllViews();
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
