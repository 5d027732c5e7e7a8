/*
 * Recent emoji are kept newest first in a list that is loaded once, on first use, from a
 * "~"-joined preference string. addEmoji only changes that list in memory, and nothing is saved
 * until persist is called.
 */
package com.aghajari.emojiview.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.aghajari.emojiview.emoji.Emoji;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for AXEmojiView's RecentEmojiManager (com.aghajari:AXEmojiView, not served by the
 * registries): the recent emoji, kept in shared preferences, at most MAX_RECENT of them.
 */
public class RecentEmojiManager implements RecentEmoji {
    public static int MAX_RECENT = 48;
    private static final String PREFERENCE_NAME = "emoji-recent-manager";
    private static final String RECENT_EMOJIS = "recent-emojis";
    private static final String SEPARATOR = "~";

    private final Context context;
    private List<Emoji> emojis;

    public RecentEmojiManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    private List<Emoji> load() {
        if (emojis == null) {
            emojis = new ArrayList<>();
            String saved = preferences().getString(RECENT_EMOJIS, "");
            if (!saved.isEmpty()) {
                for (String unicode : saved.split(SEPARATOR)) {
                    if (!unicode.isEmpty()) emojis.add(new Emoji(unicode));
                }
            }
        }
        return emojis;
    }

    @Override
    public Collection<Emoji> getRecentEmojis() {
        return new ArrayList<>(load());
    }

    @Override
    public void addEmoji(Emoji emoji) {
        List<Emoji> list = load();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getUnicode().equals(emoji.getUnicode())) list.remove(i);
        }
        list.add(0, emoji);
        while (list.size() > MAX_RECENT) list.remove(list.size() - 1);
    }

    @Override
    public void persist() {
        if (emojis == null) return;
        StringBuilder builder = new StringBuilder();
        for (Emoji emoji : emojis) {
            if (builder.length() > 0) builder.append(SEPARATOR);
            builder.append(emoji.getUnicode());
        }
        preferences().edit().putString(RECENT_EMOJIS, builder.toString()).apply();
    }

    @Override
    public boolean isEmpty() {
        return load().isEmpty();
    }
}
