package com.aghajari.emojiview.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.aghajari.emojiview.AXEmojiManager;
import com.aghajari.emojiview.emoji.EmojiCategory;
import com.aghajari.emojiview.shared.RecentEmoji;

/**
 * Stand-in for AXEmojiView's AXCategoryViews (com.aghajari:AXEmojiView, not served by the
 * registries): the bar over the emoji grid with one icon per group (the recent emoji first, when
 * there are any); a tap scrolls the panel to that group. The fields carry the shrunk names the
 * app's inlined setup assigns: E the selected icon, z the panel, c the recent emoji; e() builds
 * the icons.
 */
public class AXCategoryViews extends LinearLayout {
    private static final String RECENT_ICON = new String(Character.toChars(0x1F558));

    public int E;
    public AXEmojiBase z;
    public RecentEmoji c;

    public AXCategoryViews(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** init(): one icon per group. */
    public void e() {
        removeAllViews();
        if (c != null && !c.isEmpty()) addIcon(RECENT_ICON);
        for (EmojiCategory category : AXEmojiManager.getInstance().getCategories()) {
            addIcon(category.getEmojis().length > 0 ? category.getEmojis()[0].getUnicode() : category.getTitle());
        }
        setPageIndex(E);
    }

    private void addIcon(String icon) {
        final int index = getChildCount();
        AppCompatTextView view = new AppCompatTextView(getContext());
        view.setText(icon);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (z != null) z.setPageIndex(index);
                else setPageIndex(index);
            }
        });
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    /** Marks the icon of group index as the selected one. */
    public void setPageIndex(int index) {
        E = index;
        for (int k = 0; k < getChildCount(); k++) {
            getChildAt(k).setAlpha(k == index ? 1f : 0.45f);
        }
    }
}
