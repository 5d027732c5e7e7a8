package payments;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.cards.PaymentPageBinding;

/**
 * Binding of the payment rows, built by their adapters' own bind code. kind 13 is a transaction
 * row (item_transaction: amount, card number, reference id, status and time texts), kind 12 the
 * bank payment page of the store (close button, progress, refresh layout, text and web view); the
 * views are named for both.
 */
public class GalleryItemBinding extends PaymentPageBinding implements ViewBinding {
    public final ViewGroup root;
    public final View closeOrAmountView;
    public final View cardPanView;
    public final View refreshOrRefIdView;
    public final View statusView;
    public final View webOrTimeView;
    public final int kind;

    public GalleryItemBinding(ViewGroup root, View closeOrAmountView, View cardPanView, View refreshOrRefIdView,
            View statusView, View webOrTimeView, int kind) {
        // As a bank page (kind 12) the progress, refresh layout and address text are also its
        // PaymentPageBinding views.
        super(kind == 12 ? cardPanView : null, kind == 12 ? refreshOrRefIdView : null, kind == 12 ? statusView : null);
        this.root = root;
        this.closeOrAmountView = closeOrAmountView;
        this.cardPanView = cardPanView;
        this.refreshOrRefIdView = refreshOrRefIdView;
        this.statusView = statusView;
        this.webOrTimeView = webOrTimeView;
        this.kind = kind;
    }

    @Override
    public ViewGroup getRoot() {
        return root;
    }
}
