/*
 * Builds the product card binding for layout item_product. inflate inflates the layout against
 * parent and passes its root to bind. bind looks up the seven child views by id, one after
 * another. The first absent view leaves the labelled block, and bind then throws a
 * NullPointerException naming that view. When all seven are found, they go to the parent class
 * constructor. The root must be a MaterialCardView, since it is cast to one.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import chat.pechpech.R;

/**
 * A store product card (layout item_product) as the store adapter inflates it; its views are those
 * of app.cards.RegisterCityBinding.
 */
public final class RegisterCityBinding extends app.cards.RegisterCityBinding {
    public RegisterCityBinding(MaterialCardView root, MaterialTextView titleView, MaterialTextView descriptionView,
            MaterialTextView priceView, MaterialTextView discountView, MaterialTextView crossedPriceView,
            MaterialTextView expirationView, MaterialButton purchaseButton) {
        super(root, titleView, descriptionView, priceView, discountView, crossedPriceView, expirationView, purchaseButton);
    }

    public static RegisterCityBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent only supplies layout params here; false leaves attaching the card to the caller.
        return bind(inflater.inflate(R.layout.item_product, parent, false));
    }

    public static RegisterCityBinding bind(View rootView) {
        // id is set before each lookup, so when a lookup fails it still holds the id of the view
        // that was not found.
        int id = R.id.product_title;
        missing:
        {
            MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) break missing;
            id = R.id.product_description;
            MaterialTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) break missing;
            id = R.id.product_price;
            MaterialTextView priceView = ViewBindings.findChildViewById(rootView, id);
            if (priceView == null) break missing;
            id = R.id.product_discount;
            MaterialTextView discountView = ViewBindings.findChildViewById(rootView, id);
            if (discountView == null) break missing;
            id = R.id.product_crossed_price;
            MaterialTextView crossedPriceView = ViewBindings.findChildViewById(rootView, id);
            if (crossedPriceView == null) break missing;
            id = R.id.product_expiration;
            MaterialTextView expirationView = ViewBindings.findChildViewById(rootView, id);
            if (expirationView == null) break missing;
            id = R.id.product_purchase;
            MaterialButton purchaseButton = ViewBindings.findChildViewById(rootView, id);
            if (purchaseButton == null) break missing;
            // Reached only when every lookup found its view.
            return new RegisterCityBinding((MaterialCardView) rootView, titleView, descriptionView, priceView,
                    discountView, crossedPriceView, expirationView, purchaseButton);
        }
        // Reached only through break missing; getResourceName turns id into the resource name
        // shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
