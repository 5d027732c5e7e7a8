/*
 * Adapts a list of Item rows to a RecyclerView, choosing a holder and a layout for each row type
 * and carrying a checked state across list updates. The rows come from the ListAdapter's current
 * list, while getItems() returns a separate list held by the adapter. submitWithSelection checks
 * each incoming row whose unique id matches a row in that list, then hands a copy to the diffing
 * base class. clearSelection undoes this by unchecking the visible rows with a byte payload, so
 * onBindViewHolder sends them to bindWithPayloads instead of a full bind. Subclasses can override
 * bindItem, createItemHolder and onSelectionChanged.
 */
package app.chat.bubble;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;


import chat.pechpech.model.entity.Item;

import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.viewbinding.ViewBindings;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseItemAdapter extends ListAdapter {
    public final Context context;
    public final int itemLayoutRes;
    public final Function0 provider;
    public final int defaultLayoutRes;
    public final boolean selectable;
    public final int secondaryLayoutRes;
    public final float dimAlpha;
    public final ImageSize imageSize;
    /**
     * Holds a kotlin Lazy that creates the ArrayList returned by getItems() on first access; the
     * NONE mode does no locking, so the list is meant to be touched from one thread.
     */
    public final Object itemsLazy;

    /**
     * The bits of defaults that are read are 4, 32, 64, 128 and 256. For example, defaults = 36 (4
     * + 32) gives an item layout of 0 and selectable false, while keeping the passed alpha and
     * image size.
     */
    public BaseItemAdapter(Context context, DiffUtil.ItemCallback config, int itemLayout, Function0 provider, int defaultLayout, boolean selectable, float dimAlpha, ImageSize imageSize, int defaults) {
        super(config);
        // Each set bit in defaults selects the default value for one parameter.
        ImageSize resolvedSize = (defaults & 256) != 0 ? ImageSize.LARGE : imageSize;
        int resolvedItemLayout = (defaults & 4) != 0 ? 0 : itemLayout;
        boolean resolvedSelectable = (defaults & 32) != 0 ? false : selectable;
        // No parameter feeds this field: bit 64 only chooses between two fixed layout resources.
        int secondaryLayout = (defaults & 64) != 0 ? 2131558571 : 2131558566;
        float resolvedAlpha = (defaults & 128) != 0 ? 0.4f : dimAlpha;

        this.context = context;
        this.itemLayoutRes = resolvedItemLayout;
        this.provider = provider;

        this.defaultLayoutRes = defaultLayout;
        this.selectable = resolvedSelectable;
        this.secondaryLayoutRes = secondaryLayout;
        this.dimAlpha = resolvedAlpha;

        this.imageSize = resolvedSize;
        this.itemsLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, ArrayList::new);
    }

    @Override
    public int getItemViewType(int i) {
        // The view type is the row's own getItemType(), which createItemHolder maps to a layout:
        // -5, -4 and -3 get their own layouts, and any other value falls back to defaultLayoutRes.
        return ((Item) getItem(i)).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((BaseItemViewHolder) holder, i);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i, List list) {
        BaseItemViewHolder itemHolder = (BaseItemViewHolder) holder;
        Intrinsics.checkNotNullParameter(list, "payloads");
        // An empty payload list means a full rebind; a non-empty one, such as the byte -1 sent by
        // clearSelection, lets the holder update only what changed.
        if (list.isEmpty()) {
            bindItem(itemHolder, i);
        } else {
            Object item = getItem(i);
            Intrinsics.checkNotNullExpressionValue(item, "getItem(...)");
            itemHolder.bindWithPayloads((Item) item, list);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    /** The row at a position, for the holders and the screens' listeners. */
    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    public final List getItems() {
        // Creates the list on the first call and returns the same instance afterwards.
        return (List) ((Lazy) this.itemsLazy).getValue();
    }

    /**
     * Hook that clearSelection calls with false once the selection list has been emptied; it does
     * nothing here.
     */
    public void onSelectionChanged(boolean hasSelection) {
    }

    public void bindItem(BaseItemViewHolder holder, int i) {
        Object item = getItem(i);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(...)");
        holder.bind((Item) item);
    }

    public BaseItemViewHolder createItemHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Context context = this.context;
        // Type -5 inflates a fixed layout and looks up three required children, -4 uses
        // secondaryLayoutRes, -3 uses itemLayoutRes, and any other type uses defaultLayoutRes with
        // an ErrorRowHolder.
        if (i != -5) {
            if (i != -4) {
                if (i != -3) {
                    View imageViewVar = LayoutInflater.from(context).inflate(this.defaultLayoutRes, viewGroup, false);
                    Intrinsics.checkNotNullExpressionValue(imageViewVar, "inflate(...)");
                    return new ErrorRowHolder(this, imageViewVar);
                } else {
                    View imageViewVar2 = LayoutInflater.from(context).inflate(this.itemLayoutRes, viewGroup, false);
                    Intrinsics.checkNotNullExpressionValue(imageViewVar2, "inflate(...)");
                    return new BaseItemViewHolder(this, imageViewVar2);
                }
            } else {
                View inflate2 = LayoutInflater.from(context).inflate(this.secondaryLayoutRes, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(...)");
                return new BaseItemViewHolder(this, inflate2);
            }
        } else {
            View inflate = LayoutInflater.from(context).inflate(2131558578, viewGroup, false);

            // Holds the id of the first required child that is not found, so the exception below
            // names it. It starts as the first id looked up; if the text view and image view exist
            // but the title does not, it ends as the third id.
            int imageView2 = 2131362110;
            MaterialTextView callDurationView = (MaterialTextView) ViewBindings.findChildViewById(inflate, 2131362110);
            if (callDurationView != null) {
                ConstraintLayout root = (ConstraintLayout) inflate;
                AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131362335);
                if (imageView != null) {
                    MaterialTextView titleView2 = (MaterialTextView) ViewBindings.findChildViewById(inflate, 2131362806);
                    if (titleView2 != null) {
                        return new EmptyRowHolder(this, root, callDurationView, imageView, titleView2);
                    }
                    imageView2 = 2131362806;
                } else {
                    imageView2 = 2131362335;
                }
            }
            // Reached only when one of the three child lookups returns null.
            String message = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(imageView2));
            throw new NullPointerException(message);
        }
    }

    /** Shows list, keeping the rows the user has selected selected. */
    public final void setItems(List list) {
        submitWithSelection(list);
    }

    /**
     * Takes exactly the same path as setItems.
     */
    public final void markChecked(List list) {
        submitWithSelection(list);
    }

    public final void submitWithSelection(List list) {
        // A null list is ignored and leaves the displayed rows unchanged.
        if (list != null) {
            try {
                // For each row in getItems(), the inner loop stops at the first incoming row with
                // an equal unique id. A row with no match leaves the new list untouched, and later
                // duplicates in list are not checked.
                Iterator it = getItems().iterator();
                while (it.hasNext()) {
                    Item item = (Item) it.next();
                    Item match = null;
                    Iterator it2 = list.iterator();
                    while (true) {
                        if (it2.hasNext()) {
                            Object next = it2.next();
                            if (Intrinsics.areEqual(((Item) next).getUniqueId(), item.getUniqueId())) {
                                match = (Item) next;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    // Items already selected stay checked in the new list.
                    if (match != null) {
                        // This changes the caller's own Item objects, because the list is copied
                        // only afterwards.
                        match.setChecked(true);
                    }
                }
                // A new ArrayList is submitted, so later changes to the caller's list object do
                // not change what the differ holds.
                submitList(new ArrayList(list), null);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public final boolean clearSelection() {
        // Whether anything happens depends on getItems(), not on the checked flags. An empty
        // getItems() returns false even if rows are checked, and a non-empty one returns true even
        // if no row was checked.
        boolean changed = !getItems().isEmpty();
        if (changed) {
            int itemCount = getItemCount();
            for (int i = 0; i < itemCount; i++) {
                Item item = (Item) getItem(i);
                if (item.getChecked()) {
                    item.setChecked(false);
                    // The byte payload sends each unchecked row through bindWithPayloads instead
                    // of a full bind.
                    notifyItemChanged(i, (byte) -1);
                }
            }
            getItems().clear();
            // Listeners hear about the cleared selection only after both the rows and getItems()
            // have been reset.
            onSelectionChanged(false);
        }
        return changed;
    }

    /** The action a row's check view runs: the provider the adapter was built with. */
    public final Function0 getCallback() {
        return provider;
    }
}
