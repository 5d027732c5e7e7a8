// Stand-in for AXEmojiView's AXRecentStickerRecyclerAdapter, under the name the sticker click handler uses.
package app.sticker;

import android.view.View;

import com.aghajari.emojiview.adapters.AXRecentStickerRecyclerAdapter;
import com.aghajari.emojiview.listener.OnStickerActions;
import com.aghajari.emojiview.sticker.Sticker;

public class StickerHost extends AXRecentStickerRecyclerAdapter {
    public StickerHost(OnStickerActions events) {
        super(events);
    }

    /** Where the adapter's sticker taps go (its events), or null when it has none. */
    public Listener getStickerListener() {
        return events == null ? null : new Listener(events);
    }

    /** Hands a tapped sticker on to a sticker adapter's events. */
    public static final class Listener {
        private final OnStickerActions events;

        public Listener(OnStickerActions events) {
            this.events = events;
        }

        public void onSticker(View view, Sticker sticker, boolean fromRecent) {
            events.onClick(view, sticker, fromRecent);
        }
    }
}
