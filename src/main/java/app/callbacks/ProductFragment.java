package app.callbacks;

import chat.pechpech.model.entity.Product;

/**
 * What a tapped store product goes to: the store sheet's purchase.
 */
public interface ProductFragment {
    void b(Product product);
}
