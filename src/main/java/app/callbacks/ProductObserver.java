package app.callbacks;

import android.os.Bundle;

import app.chat.bubble.BaseItemAdapter;

import chat.pechpech.model.entity.BankPayment;
import chat.pechpech.model.entity.Item;
import chat.pechpech.model.entity.Product;
import chat.pechpech.model.entity.Resource;

import java.util.List;

/**
 * Callback for PurchaseSheetFragment. Kind 0 takes a Product, kind 1 a BankPayment, and any other
 * kind a Resource.
 */
public final class ProductObserver implements D9.l_2 {
    public final PurchaseSheetFragment fragment;

    public ProductObserver(PurchaseSheetFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object b(Object value) {
        switch (kind) {
            case 0: {
                Product product = (Product) value;
                E9.k_2.f(product, "product");
                this.fragment.e0();
                androidx.fragment.app.A_2 activity = this.fragment.S();

                PurchaseSuccessDialog dialog = new PurchaseSuccessDialog();
                Bundle bundle = new Bundle();
                // The dialog receives the product under the key "product". Whatever reads the
                // arguments must use the same key.
                bundle.putParcelable("product", product);
                dialog.W(bundle);

                dialog.d0(activity.t(), null);
                return q9.m_2.a;
            }
            case 1: {
                BankPayment bankPayment = (BankPayment) value;
                E9.k_2.f(bankPayment, "bankPayment");
                this.fragment.startBankPayment(bankPayment);
                return q9.m_2.a;
            }
            default: {
                Resource resource = (Resource) value;
                // This switches on the raw ordinal, so reordering Resource.Status constants
                // changes which branch runs. 0 shows the data, 1 the error row and 2 the
                // placeholder. Any other ordinal throws.
                switch (resource.getStatus().ordinal()) {
                    case 0: {
                        BaseItemAdapter baseItemAdapter3 = this.fragment.adapter;
                        if (baseItemAdapter3 == null) {
                            // A null adapter ends in an exception rather than being skipped. The
                            // same holds in the branches below.
                            E9.k_2.k("adapter");
                            throw null;
                        }
                        List<Item> products = (List<Item>) resource.getData();
                        baseItemAdapter3.markChecked(products);
                        return q9.m_2.a;
                    }
                    case 1: {
                        BaseItemAdapter baseItemAdapter2 = this.fragment.adapter;
                        if (baseItemAdapter2 == null) {
                            E9.k_2.k("adapter");
                            throw null;
                        }
                        Product product2 = new Product("error", null, null, null, null, null, null, null, null, 0L,
                                null, null, 0, null, 16382, null);
                        // Item type -2 marks this single entry as the error row, just as -3 marks
                        // the loading placeholder below.
                        product2.setItemType(-2);
                        List<Item> errorItemList = q5.g6_2.b(product2);
                        baseItemAdapter2.markChecked(errorItemList);
                        return q9.m_2.a;
                    }
                    case 2: {
                        BaseItemAdapter baseItemAdapter = this.fragment.adapter;
                        if (baseItemAdapter == null) {
                            E9.k_2.k("adapter");
                            throw null;
                        }
                        // Placeholder item shown while loading
                        Product product = new Product("shimmer", null, null, null, null, null, null, null, null, 0L,
                                null, null, 0, null, 16382, null);
                        product.setItemType(-3);
                        List<Item> shimmerItemList = q5.g6_2.b(product);
                        baseItemAdapter.markChecked(shimmerItemList);
                        return q9.m_2.a;
                    }
                    default: {
                        throw new G3.g();
                    }
                }
            }
        }
    }

    public final int kind;
}
