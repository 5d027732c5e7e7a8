/*
 * Shows a product as a banner, using the same card binding and bind logic as ProductViewHolder.
 * Taps go to the host's bannerListener instead of its productListener.
 */
package app.chat.bubble;

import chat.pechpech.model.entity.Item;
import chat.pechpech.model.entity.Product;

import app.callbacks.ProductObserver;
import app.cards.RegisterCityBinding;

public final class ProductBannerHolder extends ProductViewHolder {

    public final ProductHost owner2;

    public ProductBannerHolder(ProductHost productFragment, RegisterCityBinding registerCityBinding) {
        super(productFragment, registerCityBinding);
        this.owner2 = productFragment;
    }

    @Override
    public final void onItemClick(Item item, int i) {
        onProductClick((Product) item);
    }

    @Override
    public final void onProductClick(Product product) {
        try {
            // With no listener set the tap is ignored. An exception from the listener is printed
            // rather than thrown into the click handling.
            ProductObserver listener = this.owner2.bannerListener;
            if (listener != null) {
                listener.invoke(product);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
