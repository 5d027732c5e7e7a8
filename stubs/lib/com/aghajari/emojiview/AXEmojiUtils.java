package com.aghajari.emojiview;

import android.text.Editable;
import android.widget.EditText;

import com.aghajari.emojiview.emoji.Emoji;

/**
 * Stand-in for AXEmojiView's AXEmojiUtils (com.aghajari:AXEmojiView, not served by the
 * registries): typing an emoji into an input.
 */
public final class AXEmojiUtils {
    private AXEmojiUtils() {
    }

    /** Puts emoji in place of editText's selection, or at its end when it has no cursor. */
    public static void input(EditText editText, Emoji emoji) {
        if (editText == null || emoji == null) return;
        String unicode = emoji.getUnicode();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        Editable text = editText.getText();
        if (start < 0 || text == null) {
            editText.append(unicode);
        } else {
            text.replace(Math.min(start, end), Math.max(start, end), unicode, 0, unicode.length());
        }
    }
}
