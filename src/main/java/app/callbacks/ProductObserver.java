/*
 * Receives values from the purchase sheet and acts on them, with kind choosing the value type.
 * Kind 0 takes a chosen Product, closes the sheet and shows a PurchaseSuccessDialog for it. Kind 1
 * starts a bank payment. Any other kind takes a Resource and, by its status ordinal, fills the
 * sheet's adapter with the data, an error row or a placeholder row. Every path that returns gives
 * Unit.
 */
package app.callbacks;

import android.os.Bundle;

import app.chat.bubble.BaseItemAdapter;

import chat.pechpech.model.entity.BankPayment;
import chat.pechpech.model.entity.Item;
import chat.pechpech.model.entity.Product;
import chat.pechpech.model.entity.Resource;

import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ProductObserver implements Function1 {
    /**
     * The sheet whose adapter and methods the branches use.
     */
    public final PurchaseSheetFragment fragment;

    public ProductObserver(PurchaseSheetFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                Product product = (Product) value;
                Intrinsics.checkNotNullParameter(product, "product");
                // The sheet is dismissed before the dialog is shown, and the dialog goes on the
                // activity's fragment manager rather than the sheet's.
                this.fragment.dismiss();
                androidx.fragment.app.FragmentActivity activity = this.fragment.requireActivity();

                PurchaseSuccessDialog dialog = new PurchaseSuccessDialog();
                Bundle bundle = new Bundle();
                // The "product" key carries the product to the dialog as a Parcelable.
                bundle.putParcelable("product", product);
                dialog.setArguments(bundle);

                dialog.show(activity.getSupportFragmentManager(), null);
                return Unit.INSTANCE;
            }
            case 1: {
                BankPayment bankPayment = (BankPayment) value;
                Intrinsics.checkNotNullParameter(bankPayment, "bankPayment");
                this.fragment.startBankPayment(bankPayment);
                return Unit.INSTANCE;
            }
            default: {
                Resource resource = (Resource) value;
                // Branches on the ordinal, so the case numbers follow the declaration order of
                // Resource.Status.
                switch (resource.getStatus().ordinal()) {
                    case 0: {
                        BaseItemAdapter baseItemAdapter3 = this.fragment.adapter;
                        // The adapter must be set before any Resource arrives, or this throws.
                        if (baseItemAdapter3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        // The resource's data is handed to the adapter as the list to show.
                        List<Item> products = (List<Item>) resource.getData();
                        baseItemAdapter3.markChecked(products);
                        return Unit.INSTANCE;
                    }
                    case 1: {
                        BaseItemAdapter baseItemAdapter2 = this.fragment.adapter;
                        if (baseItemAdapter2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        // One Product built from "error" and given item type -2 becomes the whole
                        // list, so the adapter shows only that row.
                        Product product2 = new Product("error", null, null, null, null, null, null, null, null, 0L,
                                null, null, 0, null, 16382, null);
                        product2.setItemType(-2);
                        List<Item> errorItemList = CollectionsKt.listOf(product2);
                        baseItemAdapter2.markChecked(errorItemList);
                        return Unit.INSTANCE;
                    }
                    case 2: {
                        BaseItemAdapter baseItemAdapter = this.fragment.adapter;
                        if (baseItemAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        // Placeholder item shown while loading
                        Product product = new Product("shimmer", null, null, null, null, null, null, null, null, 0L,
                                null, null, 0, null, 16382, null);
                        // Item type -3 marks the row, and it is passed as the only item.
                        product.setItemType(-3);
                        List<Item> shimmerItemList = CollectionsKt.listOf(product);
                        baseItemAdapter.markChecked(shimmerItemList);
                        return Unit.INSTANCE;
                    }
                    default: {
                        // Any ordinal above 2 throws.
                        throw new NoWhenBranchMatchedException();
                    }
                }
            }
        }
    }

    /**
     * Selects the branch in invoke(); it is assigned in the constructor even though it is declared
     * last.
     */
    public final int kind;
}
