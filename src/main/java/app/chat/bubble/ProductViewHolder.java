/*
 * Binds a product card. Each text field is shown or hidden by whether it is empty, a crossed-out
 * price gets a strike-through, and a non-zero discount expiration starts a countdown coroutine.
 * The purchase button's listener is set once in the constructor. onItemClick passes the item to
 * onProductClick, which ProductBannerHolder overrides to use another listener. countdownJob
 * carries the running countdown from one bind to the next, so rebinding a reused holder can cancel
 * it.
 */
package app.chat.bubble;

import android.widget.TextView;

import chat.pechpech.model.entity.Item;
import chat.pechpech.model.entity.Product;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.callbacks.ProductFragment;
import app.cards.RegisterCityBinding;
import app.listeners.ClickDispatcher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;

public class ProductViewHolder extends BaseItemViewHolder {
    public final ProductHost owner;
    public final RegisterCityBinding binding;
    /**
     * The countdown started by the latest bind that launched one; null before any.
     */
    public Job countdownJob;

    public ProductViewHolder(ProductHost productFragment, RegisterCityBinding registerCityBinding) {
        super(productFragment, (MaterialCardView) registerCityBinding.root);
        this.owner = productFragment;
        this.binding = registerCityBinding;
        ((MaterialButton) registerCityBinding.purchaseButton).setOnClickListener(new ClickDispatcher(27, this));
    }

    /**
     * Empty text hides the view with GONE so it takes no space; otherwise the text is set and the
     * view shown. str must be non-null, since its length is read.
     */
    public static void setTextOrHide(TextView textView, String str) {
        if (str.length() == 0) {
            textView.setVisibility(8);
            return;
        }
        textView.setText(str);
        textView.setVisibility(0);
    }

    @Override
    public final void bind(Item item) {
        Product product = (Product) item;
        RegisterCityBinding registerCityBinding = this.binding;
        setTextOrHide((MaterialTextView) registerCityBinding.titleView, product.getTitle());
        setTextOrHide((MaterialTextView) registerCityBinding.descriptionView, product.getDescription());
        setTextOrHide((MaterialTextView) registerCityBinding.priceView, product.getPrice());
        setTextOrHide((MaterialTextView) registerCityBinding.discountView, product.getDiscount());
        // The button is also a TextView, so an empty label hides it.
        setTextOrHide((MaterialButton) registerCityBinding.purchaseButton, product.getPurchaseButtonText());

        MaterialTextView materialTextView = (MaterialTextView) registerCityBinding.crossedPriceView;
        String crossedOutPrice = product.getCrossedOutPrice();
        if (crossedOutPrice.length() == 0) {
            // Handled here instead of through setTextOrHide because the strike-through flag has to
            // be added.
            materialTextView.setVisibility(8);
        } else {
            materialTextView.setText(crossedOutPrice);
            // 16 is Paint.STRIKE_THRU_TEXT_FLAG. It is ORed in so the other paint flags stay as
            // they are.
            materialTextView.setPaintFlags(materialTextView.getPaintFlags() | 16);
            materialTextView.setVisibility(0);
        }
        MaterialTextView materialTextView2 = (MaterialTextView) registerCityBinding.expirationView;
        // A non-zero time means a countdown: the expiration view is shown, and the coroutine fills
        // its text.
        if (product.getDiscountExpirationTime() != 0) {
            materialTextView2.setVisibility(0);

            // Restart the countdown for the newly bound product.
            Job job = this.countdownJob;
            if (job != null) {
                job.cancel(null);
            }
            FragmentActivity activity = this.owner.activity;
            // A new job starts only for an AppCompatActivity. Otherwise countdownJob still refers to
            // the earlier job.
            if (activity instanceof AppCompatActivity) {
                // The coroutine runs in the activity's lifecycle scope, so it stops when the
                // activity is destroyed.
                this.countdownJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DiscountCountdownTask(product, this, null));
                return;
            }
            return;
        }
        // With no countdown, the description is shown as it is, or the view is hidden if the
        // description is empty.
        setTextOrHide(materialTextView2, product.getDiscountExpirationTimeDescription());
    }

    @Override
    public void onItemClick(Item item, int i) {
        onProductClick((Product) item);
    }

    public void onProductClick(Product product) {
        try {
            // With no listener the tap does nothing. Exceptions from the listener are printed, not
            // rethrown.
            ProductFragment listener = this.owner.productListener;
            if (listener != null) {
                listener.b(product);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The purchase button does what a tap on the row does. */
    public final void handleClick() {
        onClick();
    }
}
