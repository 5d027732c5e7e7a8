package com.aghajari.emojiview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.aghajari.emojiview.listener.PopupListener;
import com.aghajari.emojiview.utils.Utils;

/**
 * Stand-in for AXEmojiView's AXEmojiPopupView (com.aghajari:AXEmojiView, not served by the
 * registries): the view of an AXEmojiPopupLayout that shows the panel (its content, the pager of
 * pages) in place of the keyboard, as tall as the keyboard last measured. editText is the input
 * the panel types into; isKeyboardOpen tells the keyboard is up instead.
 */
public class AXEmojiPopupView extends FrameLayout implements AXPopupInterface {
    private final AXEmojiPopupLayout layout;
    private final AXEmojiBase content;
    public EditText editText;
    public boolean isKeyboardOpen;
    boolean isShowing;
    PopupListener listener;
    boolean animationEnabled = true;
    long animationDuration = 250;
    private int popupHeight;

    public AXEmojiPopupView(AXEmojiPopupLayout layout, AXEmojiBase content) {
        super(content.getContext());
        this.layout = layout;
        this.content = content;
        this.editText = content.getEditText();
        popupHeight = Utils.dpToPx(getContext(), 280);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (content instanceof AXEmojiPager) ((AXEmojiPager) content).show();
    }

    public void setPopupListener(PopupListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isShowing() {
        return isShowing;
    }

    public boolean isKeyboardOpen() {
        return isKeyboardOpen;
    }

    public int getPopupHeight() {
        return popupHeight;
    }

    /** Puts the panel at the bottom of the layout in place of the keyboard, which it closes. */
    @Override
    public void show() {
        if (editText == null) editText = content.getEditText();
        if (getParent() == null) {
            layout.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, popupHeight, Gravity.BOTTOM));
        } else if (getLayoutParams().height != popupHeight) {
            getLayoutParams().height = popupHeight;
            requestLayout();
        }
        boolean wasShowing = isShowing;
        isShowing = true;
        layout.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        if (!wasShowing) {
            content.refresh();
            content.onShow();
            if (animationEnabled && !isKeyboardOpen) {
                setTranslationY(popupHeight);
                animate().translationY(0f).setDuration(animationDuration).start();
            }
        }
        if (listener != null) listener.onShow();
    }

    /** Takes the panel away. */
    @Override
    public void dismiss() {
        boolean wasShowing = isShowing;
        isShowing = false;
        animate().cancel();
        setTranslationY(0f);
        setVisibility(GONE);
        if (layout.b == null || layout.b.getHeight() == 0) layout.setVisibility(GONE);
        if (wasShowing) content.dismiss();
        if (listener != null) listener.onDismiss();
    }

    /** Shows the panel, or hides it when it shows. */
    @Override
    public void toggle() {
        if (isShowing) dismiss();
        else show();
    }

    @Override
    public boolean onBackPressed() {
        if (!isShowing) return false;
        dismiss();
        return true;
    }

    /** The keyboard now covers keyboardHeight pixels (0 when it is closed). */
    void updateKeyboardState(int keyboardHeight) {
        if (keyboardHeight > 0) {
            boolean opened = !isKeyboardOpen;
            isKeyboardOpen = true;
            popupHeight = keyboardHeight;
            if (isShowing) dismiss();
            if (opened && listener != null) listener.onKeyboardOpened(keyboardHeight);
        } else if (isKeyboardOpen) {
            isKeyboardOpen = false;
            if (listener != null) listener.onKeyboardClosed();
        }
    }
}
