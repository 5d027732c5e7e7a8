/*
 * Holds the views of one product card so they can be filled without looking each one up; getRoot
 * returns the card view that holds the rest.
 */
package app.cards;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;


/**
 * The views of a store product card (layout item_product): its texts and the purchase button. The
 * discount countdown is written into the expiration text, which is also discountTimerText.
 * binding.RegisterCityBinding inflates it.
 */
public class RegisterCityBinding implements ViewBinding {
    public final MaterialCardView root;
    public final MaterialTextView titleView;
    public final MaterialTextView descriptionView;
    public final MaterialTextView priceView;
    public final MaterialTextView discountView;
    public final MaterialTextView crossedPriceView;
    public final MaterialTextView expirationView;
    /**
     * The same view as expirationView. A countdown written here replaces whatever expiration text
     * was shown.
     */
    public final MaterialTextView discountTimerText;
    public final MaterialButton purchaseButton;

    /**
     * Takes eight views; the ninth field, discountTimerText, is set from expirationView.
     */
    public RegisterCityBinding(MaterialCardView root, MaterialTextView titleView, MaterialTextView descriptionView,
            MaterialTextView priceView, MaterialTextView discountView, MaterialTextView crossedPriceView,
            MaterialTextView expirationView, MaterialButton purchaseButton) {
        this.root = root;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.priceView = priceView;
        this.discountView = discountView;
        this.crossedPriceView = crossedPriceView;
        this.expirationView = expirationView;
        // Set from expirationView rather than passed in, so the two fields always name the same
        // view.
        this.discountTimerText = expirationView;
        this.purchaseButton = purchaseButton;
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }
}
