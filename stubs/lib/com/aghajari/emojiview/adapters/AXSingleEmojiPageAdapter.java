package com.aghajari.emojiview.adapters;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.aghajari.emojiview.emoji.Emoji;
import com.aghajari.emojiview.emoji.EmojiCategory;
import com.aghajari.emojiview.listener.OnEmojiActions;
import com.aghajari.emojiview.shared.RecentEmoji;
import com.aghajari.emojiview.shared.VariantEmoji;
import com.aghajari.emojiview.utils.Utils;

import java.util.List;

/**
 * Stand-in for AXEmojiView's AXSingleEmojiPageAdapter (com.aghajari:AXEmojiView, not served by the
 * registries): all emoji groups in one grid, each under its title, the recent emoji first. The
 * fields carry the shrunk names the app's inlined setup assigns: d the groups, e the recent emoji,
 * f the chosen variants, g the listener of taps, h where each title stands, i the rows (titles as
 * String, emoji as Emoji); o() rebuilds the rows.
 */
public class AXSingleEmojiPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_EMOJI = 1;

    public EmojiCategory[] d;
    public RecentEmoji e;
    public VariantEmoji f;
    public OnEmojiActions g;
    public List<Integer> h;
    public List<Object> i;
    /** How many rows at the top are recent emoji (with their title). */
    private int recentRows;

    public AXSingleEmojiPageAdapter() {
    }

    /** refresh(): the rows anew from the recent emoji and the groups. */
    public void o() {
        i.clear();
        h.clear();
        recentRows = 0;
        if (e != null && !e.isEmpty()) {
            h.add(0);
            i.add("Recent");
            i.addAll(e.getRecentEmojis());
            recentRows = i.size();
        }
        if (d != null) {
            for (EmojiCategory category : d) {
                h.add(i.size());
                i.add(category.getTitle());
                for (Emoji emoji : category.getEmojis()) i.add(emoji);
            }
        }
        notifyDataSetChanged();
    }

    public void refresh() {
        o();
    }

    /** The index of the group (the recent emoji counting as one) that row position belongs to. */
    public int categoryAt(int position) {
        int index = 0;
        for (int k = 0; k < h.size(); k++) {
            if (h.get(k) <= position) index = k;
        }
        return index;
    }

    @Override
    public int getItemCount() {
        return i == null ? 0 : i.size();
    }

    @Override
    public int getItemViewType(int position) {
        return i.get(position) instanceof Emoji ? TYPE_EMOJI : TYPE_TITLE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppCompatTextView view = new AppCompatTextView(parent.getContext());
        if (viewType == TYPE_TITLE) {
            int padding = Utils.dpToPx(parent.getContext(), 12);
            view.setPadding(padding, padding, padding, padding / 2);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            view.setLayoutParams(params);
        } else {
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            view.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(parent.getContext(), 48)));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppCompatTextView view = (AppCompatTextView) holder.itemView;
        Object row = i.get(position);
        if (!(row instanceof Emoji)) {
            view.setText(String.valueOf(row));
            return;
        }
        final Emoji emoji = f != null ? f.getVariant((Emoji) row) : (Emoji) row;
        final boolean fromRecent = position < recentRows;
        view.setText(emoji.getUnicode());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (g != null) g.onClick(v, emoji, fromRecent, false);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return g != null && g.onLongClick(v, emoji, fromRecent, false);
            }
        });
    }
}
