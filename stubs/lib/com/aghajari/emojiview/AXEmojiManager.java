/*
 * One shared instance holds its groups. install replaces it and ignores the context, and
 * getInstance builds one from six fixed code-point ranges, each group holding every code point
 * from its first to its last.
 */
package com.aghajari.emojiview;

import android.content.Context;

import com.aghajari.emojiview.emoji.Emoji;
import com.aghajari.emojiview.emoji.EmojiCategory;
import com.aghajari.emojiview.emoji.EmojiProvider;

/**
 * Stand-in for AXEmojiView's AXEmojiManager (com.aghajari:AXEmojiView, not served by the
 * registries): holds the installed emoji groups. Until a provider is installed, the groups are
 * blocks of Unicode emoji drawn by the platform's emoji font.
 */
public class AXEmojiManager {
    private static AXEmojiManager instance;

    private final EmojiCategory[] categories;

    private AXEmojiManager(EmojiProvider provider) {
        this.categories = provider.getCategories();
    }

    public static void install(Context context, EmojiProvider provider) {
        instance = new AXEmojiManager(provider);
    }

    public static boolean isInstalled() {
        return instance != null;
    }

    public static AXEmojiManager getInstance() {
        if (instance == null) instance = new AXEmojiManager(new UnicodeEmojiProvider());
        return instance;
    }

    public EmojiCategory[] getCategories() {
        return categories;
    }

    /** Unicode emoji by code point blocks: faces, hands, animals, food, travel, hearts. */
    static final class UnicodeEmojiProvider implements EmojiProvider {
        private static final Object[][] BLOCKS = {
                {"Smileys", 0x1F600, 0x1F64F},
                {"People", 0x1F446, 0x1F450},
                {"Animals", 0x1F400, 0x1F43F},
                {"Food", 0x1F345, 0x1F37F},
                {"Travel", 0x1F680, 0x1F6C5},
                {"Symbols", 0x1F493, 0x1F49F},
        };

        @Override
        public EmojiCategory[] getCategories() {
            EmojiCategory[] categories = new EmojiCategory[BLOCKS.length];
            for (int i = 0; i < BLOCKS.length; i++) {
                final String title = (String) BLOCKS[i][0];
                int first = (Integer) BLOCKS[i][1];
                int last = (Integer) BLOCKS[i][2];
                final Emoji[] emojis = new Emoji[last - first + 1];
                for (int cp = first; cp <= last; cp++) {
                    emojis[cp - first] = new Emoji(new String(Character.toChars(cp)));
                }
                categories[i] = new EmojiCategory() {
                    @Override
                    public Emoji[] getEmojis() {
                        return emojis;
                    }

                    @Override
                    public String getTitle() {
                        return title;
                    }
                };
            }
            return categories;
        }
    }
}
