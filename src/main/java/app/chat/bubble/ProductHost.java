package app.chat.bubble;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;

import app.callbacks.ProductFragment;
import app.callbacks.ProductObserver;
import kotlin.jvm.functions.Function0;

/**
 * Base of the store adapter: what the store rows reach through their adapter, the activity and
 * the listeners of the product, banner and bank payment rows. The store sheet hands the listeners
 * to the host once it has set them on the adapter.
 */
public abstract class ProductHost extends BaseItemAdapter {
    public FragmentActivity activity;
    /** Gets the product a row's purchase button was tapped on: the store's purchase. */
    public ProductFragment productListener;
    public ProductObserver bannerListener;
    /** Gets the payment a bank page finished with. */
    public ProductObserver paymentListener;

    public ProductHost(Context context, DiffUtil.ItemCallback config, int itemLayout, Function0 provider, int defaultLayout, boolean selectable, float dimAlpha, ImageSize imageSize, int defaults) {
        super(context, config, itemLayout, provider, defaultLayout, selectable, dimAlpha, imageSize, defaults);
        if (context instanceof FragmentActivity) {
            this.activity = (FragmentActivity) context;
        }
    }
}
