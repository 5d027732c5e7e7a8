package com.aghajari.emojiview.utils;

import android.content.Context;

/**
 * Stand-in for AXEmojiView's Utils (com.aghajari:AXEmojiView, not served by the registries): the
 * size helpers the panel is laid out with.
 */
public final class Utils {
    private Utils() {
    }

    /** dp as whole pixels of context's screen, rounded up. */
    public static int dpToPx(Context context, float dp) {
        return (int) Math.ceil(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
