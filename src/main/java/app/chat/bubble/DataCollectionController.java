package app.chat.bubble;

import android.view.View;

import app.callbacks.DismissAction;

/**
 * Clicks on the store rows' icons; kind 2 is the close icon of the title row, which closes the
 * store through the adapter's themeListener.
 */
public final class DataCollectionController implements View.OnClickListener {
    public final ProductHost host;
    public final int kind;

    public DataCollectionController(ProductHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 2 && this.host instanceof ProductAdapter) {
            DismissAction close = ((ProductAdapter) this.host).themeListener;
            if (close != null) {
                close.invoke();
            }
        }
    }
}
