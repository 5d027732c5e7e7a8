/*
 * Holds a page of list items and whether more can be loaded; the one-argument form means no more.
 */
package app.chat.viewmodel;

import java.util.List;

public final class ListState<T> {
    public final List<T> items;
    public final boolean hasMore;

    public ListState(List<T> items) {
        this.items = items;
        this.hasMore = false;
    }

    public ListState(List<T> items, boolean hasMore) {
        this.items = items;
        this.hasMore = hasMore;
    }
}
