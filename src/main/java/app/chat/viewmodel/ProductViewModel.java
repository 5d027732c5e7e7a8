/*
 * Exposes the product passed to the screen through saved state.
 */
package app.chat.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import chat.pechpech.model.entity.Product;
import kotlin.jvm.internal.Intrinsics;

public final class ProductViewModel extends BaseViewModel {
    public final Product product;

    public ProductViewModel(SavedStateHandle savedStateHandle) {
        super();
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");

        // Falls back to an empty product when none was saved.
        Product productVar = savedStateHandle.get("product");
        // Read once at construction; later changes to the handle's "product" entry are not seen
        // through this field.
        this.product = productVar != null ? productVar : new Product();
    }
}
