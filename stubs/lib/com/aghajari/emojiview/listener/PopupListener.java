package com.aghajari.emojiview.listener;

/**
 * Stand-in for AXEmojiView's PopupListener (com.aghajari:AXEmojiView, not served by the
 * registries): told when the emoji panel or the keyboard opens or closes.
 */
public interface PopupListener {
    void onDismiss();

    void onShow();

    void onKeyboardOpened(int height);

    void onKeyboardClosed();

    void onViewHeightChanged(int height);
}
