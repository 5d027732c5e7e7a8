/*
 * Handles taps on a list row and keeps the adapter's getItems() list as a set of selected items,
 * matched by unique id. A click looks up the row's item. It goes to onItemClick when that list is
 * empty, or is toggled in and out of the list when the adapter is selectable. toggleSelection
 * flips the item's checked flag, redraws the row with a payload, updates the list and tells
 * onSelectionChanged whether anything is still selected. Subclasses supply bind, bindPayloads and
 * onItemClick.
 */
package app.chat.bubble;

import longclick.LongClickDispatcher;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import chat.pechpech.model.entity.Item;

import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public class BaseItemViewHolder extends RecyclerView.ViewHolder {
    public final BaseItemAdapter adapter;

    public BaseItemViewHolder(BaseItemAdapter baseItemAdapter, View view) {
        super(view);
        this.adapter = baseItemAdapter;
        view.setOnClickListener(v -> onClick());
        view.setOnLongClickListener(new LongClickDispatcher(1, this));
    }

    /**
     * The default does nothing, so a subclass that doesn't override it shows no item data.
     */
    public void bind(Item item) {}

    public void bindPayloads(Item item, List payloads) {}

    /**
     * Payload binds go straight to bindPayloads, with no full bind first.
     */
    public void bindWithPayloads(Item item, List payloads) {
        bindPayloads(item, payloads);
    }

    public final void onClick() {
        BaseItemAdapter baseItemAdapter = this.adapter;
        try {
            // getAdapterPosition can be NO_POSITION while a row is being removed. Any exception
            // from that, or from the handlers below, is printed by the catch and the click is
            // dropped.
            int position = getAdapterPosition();
            Item item = (Item) baseItemAdapter.getItem(position);
            // An empty list means no selection is under way, so the tap is a plain item click.
            // Once something is selected, taps toggle selection instead, and they do nothing if
            // the adapter isn't selectable.
            if (baseItemAdapter.getItems().isEmpty()) {
                Intrinsics.checkNotNull(item);
                onItemClick(item, position);
            } else if (baseItemAdapter.selectable) {
                Intrinsics.checkNotNull(item);
                toggleSelection(item, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onItemClick(Item item, int position) {}

    public final void toggleSelection(Item item, int position) {
        // The same boxed byte is the payload for both notifyItemChanged calls, so RecyclerView can
        // pass it to the payload bind instead of asking for a full rebind.
        Byte b = (byte) -1;
        BaseItemAdapter baseItemAdapter = this.adapter;
        List items = baseItemAdapter.getItems();
        // This first pass only asks whether an item with the same unique id is already selected.
        // Matching is by id, not identity, so a fresh copy of a selected item still counts.
        if (!items.isEmpty()) {
            Iterator it = items.iterator();
            while (it.hasNext()) {
                if (Intrinsics.areEqual(((Item) it.next()).getUniqueId(), item.getUniqueId())) {
                    item.setChecked(false);
                    baseItemAdapter.notifyItemChanged(position, b);
                    List items2 = baseItemAdapter.getItems();
                    // Every entry with that id is removed, not just the first. Other lists are
                    // filtered through their iterator, and random-access lists are compacted in
                    // place.
                    if (!(items2 instanceof RandomAccess)) {
                        Iterator it2 = items2.iterator();
                        while (it2.hasNext()) {
                            Item item2 = (Item) it2.next();
                            if (Intrinsics.areEqual(item2.getUniqueId(), item.getUniqueId())) {
                                it2.remove();
                            }
                        }
                    } else {
                        // keep the non-matching items at the front, then cut off the rest
                        int size = 0;
                        int lastIndex = CollectionsKt.getLastIndex(items2);
                        int keptCount;
                        if (lastIndex >= 0) {
                            int i3 = 0;
                            while (true) {
                                Object obj = items2.get(i3);
                                Item item3 = (Item) obj;
                                if (!Intrinsics.areEqual(item3.getUniqueId(), item.getUniqueId())) {
                                    if (size != i3) {
                                        items2.set(size, obj);
                                    }
                                    size++;
                                }
                                if (i3 == lastIndex) {
                                    break;
                                } else {
                                    i3++;
                                }
                            }
                            keptCount = size;
                        } else {
                            keptCount = 0;
                        }
                        // For ids A,B,A,C with A removed, the scan leaves B,C,A,C with keptCount
                        // 2. The tail is then cut from index 3 down to 2, leaving B,C. Removing
                        // from the end keeps each index valid.
                        if (keptCount < items2.size()) {
                            int removeIndex = CollectionsKt.getLastIndex(items2);
                            if (keptCount <= removeIndex) {
                                while (true) {
                                    items2.remove(removeIndex);
                                    if (removeIndex == keptCount) {
                                        break;
                                    }
                                    removeIndex--;
                                }
                            }
                        }
                    }
                    // The last removal empties the selection and sends onSelectionChanged(false),
                    // so the next click goes to onItemClick again.
                    if (baseItemAdapter.getItems().size() == 0) {
                        baseItemAdapter.onSelectionChanged(false);
                    } else {
                        baseItemAdapter.onSelectionChanged(true);
                    }
                    return;
                }
            }
        }
        // When no match is found, the item is marked, redrawn and appended, and selection is
        // reported as active.
        item.setChecked(true);
        baseItemAdapter.notifyItemChanged(position, b);
        baseItemAdapter.getItems().add(item);
        baseItemAdapter.onSelectionChanged(true);
    }
}
