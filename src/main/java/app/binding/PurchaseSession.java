package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of a list sheet (layout fragment_purchase), filled in by the sheet after it has looked
 * each one up: the close button, the top bar, the divider line under it and the list.
 */
public final class PurchaseSession {
    public AppCompatImageView ivClose;
    public View layoutTopBar;
    public View line;
    /** The same divider line, under the name the list's scroll listener reads. */
    public View divider;
    public RecyclerView rvPayment;
}
