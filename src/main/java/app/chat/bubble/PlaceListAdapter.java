/*
 * Lists places with two custom view types: a header (type 2) and a row (type 1). Each is built by
 * inflating its layout and binding three required children; every other type comes from the base
 * adapter's createItemHolder. Items are compared as Place objects by place id. The tap handler
 * lives in the public listener field and is read through getOnCityClick.
 */
package app.chat.bubble;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import app.headers.PlaceHeaderBinding;
import app.rows.PurchaseSession;
import app.ui.BaseActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PlaceListAdapter extends BaseItemAdapter {

    /**
     * Kind 0 makes the callback compare Place objects and match them by place id.
     */
    public static final EntityDiffCallback placeDiff = new EntityDiffCallback(0);

    /**
     * Null until assigned, since the constructor does not set it.
     */
    public Function1 listener;
    /**
     * The activity that both layouts are inflated from.
     */
    public final BaseActivity context3;

    public PlaceListAdapter(BaseActivity context, Function0 cancelAutoRefresh) {
        // The activity and cancelAutoRefresh pass straight to the base adapter, together with its
        // fixed layout and display arguments.
        super(context, placeDiff, 2131558594, cancelAutoRefresh, 2131558581, false, 0.4f, ImageSize.SMALL, 96);
        this.context3 = context;
    }

    /** Gets the listener a tapped city goes to. */
    public final Function1 getOnCityClick() {
        return this.listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (i) {
            case 2:
                // Inflated with attachToRoot false so that RecyclerView adds the view itself.
                View headerView = LayoutInflater.from(context3).inflate(2131558562, viewGroup, false);

                // missingId follows the lookups in order, so the thrown message names the first
                // required child not found. For example, a header with its line but no text view
                // names the text id.
                int missingId = 2131362128;
                View headerLine = ViewBindings.findChildViewById(headerView, 2131362128);
                if (headerLine != null) {

                    int textId = 2131362730;
                    MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(headerView, 2131362730);
                    if (materialTextView != null) {

                        int labelId = 2131362806;
                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(headerView, 2131362806);
                        if (appCompatTextView != null) {
                            // The line and trailing label are looked up by the same child ids in
                            // both the header and the row layout.
                            return new BindingViewHolder(this, new PlaceHeaderBinding((ConstraintLayout) headerView, headerLine, materialTextView, appCompatTextView));
                        }
                        missingId = labelId;
                    } else {
                        missingId = textId;
                    }
                }
                String resourceName = headerView.getResources().getResourceName(missingId);
                // A missing child makes creation fail at once instead of returning a holder with
                // null views.
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

            case 1:
                // The row lookups mirror the header's, with an icon checked in place of the
                // header's text view.
                View rowView = LayoutInflater.from(context3).inflate(2131558563, viewGroup, false);

                int rowMissingId = 2131362128;
                View rowLine = ViewBindings.findChildViewById(rowView, 2131362128);
                if (rowLine != null) {

                    int iconId = 2131362228;
                    AppCompatImageView rowIcon = (AppCompatImageView) ViewBindings.findChildViewById(rowView, 2131362228);
                    if (rowIcon != null) {

                        int rowTextId = 2131362806;
                        AppCompatTextView rowText = (AppCompatTextView) ViewBindings.findChildViewById(rowView, 2131362806);
                        if (rowText != null) {
                            return new BindingViewHolder(this, new PurchaseSession((ConstraintLayout) rowView, rowLine, rowIcon, rowText));
                        }
                        rowMissingId = rowTextId;
                    } else {
                        rowMissingId = iconId;
                    }
                }
                String rowResourceName = rowView.getResources().getResourceName(rowMissingId);
                throw new NullPointerException("Missing required view with ID: ".concat(rowResourceName));
        }

        // Types other than 1 and 2 come from the base adapter.
        return super.createItemHolder(viewGroup, i);
    }
}
