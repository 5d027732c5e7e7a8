package com.aghajari.emojiview.view;

/**
 * Stand-in for AXEmojiView's AXPopupInterface (com.aghajari:AXEmojiView, not served by the
 * registries): what shows the emoji panel, as the panel's pages see it.
 */
public interface AXPopupInterface {
    void toggle();

    void show();

    void dismiss();

    boolean isShowing();

    boolean onBackPressed();
}
