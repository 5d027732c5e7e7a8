package com.aghajari.emojiview.sticker;

/**
 * Stand-in for AXEmojiView's Sticker (com.aghajari:AXEmojiView, not served by the registries): one
 * sticker of the sticker panel, holding its data (for the app, the sticker's address).
 */
public class Sticker {
    private final Object data;

    public Sticker(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
