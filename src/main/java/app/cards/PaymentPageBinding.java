package app.cards;

import android.view.View;

/**
 * The views of a bank payment page in the store list that its web client updates: the progress
 * indicator, the pull-to-refresh layout and the page's address text.
 */
public abstract class PaymentPageBinding {
    public final View progressIndicator;
    public final View swipeRefresh;
    public final View titleView;

    protected PaymentPageBinding(View progressIndicator, View swipeRefresh, View titleView) {
        this.progressIndicator = progressIndicator;
        this.swipeRefresh = swipeRefresh;
        this.titleView = titleView;
    }
}
