package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the state of RecyclerView's fast scroller (androidx.recyclerview.widget.FastScroller
 * is package-private, so its fields can't be reached from the app): the list it belongs to, the
 * list's size, which bars are needed, where their thumbs are, and whether they show. The app's
 * scroll listener fills it in on each scroll. State 0 hides the bars, 1 shows them.
 */
public class FastScrollbar {
    public static final int STATE_HIDDEN = 0;
    public static final int STATE_VISIBLE = 1;

    public final RecyclerView recyclerView;
    public final int minimumRange;
    public int width;
    public int height;
    public boolean needVertical;
    public boolean needHorizontal;
    public int verticalThumbCenter;
    public int verticalThumbHeight;
    public int horizontalThumbCenter;
    public int horizontalThumbWidth;
    public int state = STATE_HIDDEN;

    public FastScrollbar(RecyclerView recyclerView, int minimumRange) {
        this.recyclerView = recyclerView;
        this.minimumRange = minimumRange;
        this.width = recyclerView.getWidth();
        this.height = recyclerView.getHeight();
    }

    /** Moves to state and redraws the list so the bars follow. */
    public void setState(int state) {
        this.state = state;
        recyclerView.invalidate();
    }
}
