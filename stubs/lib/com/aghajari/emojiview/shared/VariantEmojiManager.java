package com.aghajari.emojiview.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.aghajari.emojiview.emoji.Emoji;

/**
 * Stand-in for AXEmojiView's VariantEmojiManager (com.aghajari:AXEmojiView, not served by the
 * registries): remembers in shared preferences the variant chosen for an emoji, keyed by the
 * emoji without its skin-tone modifier.
 */
public class VariantEmojiManager implements VariantEmoji {
    private static final String PREFERENCE_NAME = "emoji-variant-manager";

    private final Context context;

    public VariantEmojiManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** unicode without the skin-tone modifiers U+1F3FB..U+1F3FF. */
    private static String base(String unicode) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < unicode.length(); ) {
            int cp = unicode.codePointAt(i);
            if (cp < 0x1F3FB || cp > 0x1F3FF) builder.appendCodePoint(cp);
            i += Character.charCount(cp);
        }
        return builder.toString();
    }

    @Override
    public Emoji getVariant(Emoji emoji) {
        String chosen = preferences().getString(base(emoji.getUnicode()), null);
        return chosen == null ? emoji : new Emoji(chosen);
    }

    @Override
    public void addVariant(Emoji emoji) {
        String key = base(emoji.getUnicode());
        if (key.equals(emoji.getUnicode())) preferences().edit().remove(key).apply();
        else preferences().edit().putString(key, emoji.getUnicode()).apply();
    }

    @Override
    public void persist() {
        // Each choice is written as it is made.
    }
}
