// Stand-in for AXEmojiView's AXStickerRecyclerAdapter, under the name the sticker click handler uses.
package app.sticker;

import com.aghajari.emojiview.adapters.AXStickerRecyclerAdapter;
import com.aghajari.emojiview.listener.OnStickerActions;

public class StickerOverlay extends AXStickerRecyclerAdapter {
    public StickerOverlay(OnStickerActions events) {
        super(events);
    }

    /** Where the adapter's sticker taps go (its events), or null when it has none. */
    public StickerHost.Listener getStickerListener() {
        return events == null ? null : new StickerHost.Listener(events);
    }
}
