package app.callbacks;

import app.chat.viewmodel.ChatRequest;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.binding.PurchaseSession;
import app.chat.bubble.ScrollingBlockAdapter;
import app.lambdas.SupplierLambda;
import app.listeners.ClickDispatcher;

import chat.pechpech.R;

/**
 * Bottom-sheet list fragment backed by a ChatRequest view model.
 */
public final class HomeFragment extends J5.i_2 {
    public PurchaseSession binding;
    public ScrollingBlockAdapter adapter;
    public final R3.b_2 viewModel;

    public HomeFragment() {
        // The two SupplierLambdas are chained to give the value the lazy produces. That one lazy,
        // created with mode NONE, is shared by the store, extras and factory producers, so all
        // three resolve the same owner.
        final SupplierLambda supplierLambda = new SupplierLambda(1, this);
        final SupplierLambda supplierLambda2 = new SupplierLambda(2, supplierLambda);
        final q9.d lazy = q5.U5_2.a(q9.e_2.NONE, supplierLambda2);
        final E9.f_2 viewModelClass = E9.t_2.a(ChatRequest.class);
        final ViewModelStoreProvider storeProducer = new ViewModelStoreProvider(lazy, 0);
        final ViewModelStoreProvider extrasProducer = new ViewModelStoreProvider(lazy, 1);
        // Kind 0 uses this fragment's h() whenever the lazily resolved owner supplies no value of
        // its own.
        final LazyViewModelLambda factoryProducer = new LazyViewModelLambda(this, 0, lazy);
        this.viewModel = new R3.b_2(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public final View E(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        E9.k_2.f(layoutInflater, "inflater");
        // The view is not attached here (attachToRoot is false). It is returned as the fragment's
        // view.
        final View inflate = layoutInflater.inflate(R.layout.fragment_purchase, viewGroup, false);
        // id follows each lookup, so the exception below names the first missing view. If
        // rvPayment is absent, the message carries the resource name of R.id.rvPayment.
        int id = R.id.ivClose;
        final AppCompatImageView appCompatImageView = (AppCompatImageView) o5.O3_2.a(inflate, R.id.ivClose);
        if (appCompatImageView != null) {
            id = R.id.layoutTopBar;
            final View topBar = o5.O3_2.a(inflate, R.id.layoutTopBar);
            if (topBar != null) {
                id = R.id.line;
                final View line = o5.O3_2.a(inflate, R.id.line);
                if (line != null) {
                    id = R.id.rvPayment;
                    final RecyclerView recyclerView = (RecyclerView) o5.O3_2.a(inflate, R.id.rvPayment);
                    if (recyclerView != null) {
                        id = R.id.tvTitle;
                        final MaterialTextView materialTextView = (MaterialTextView) o5.O3_2.a(inflate, R.id.tvTitle);
                        if (materialTextView != null) {
                            // The layout root must be a ConstraintLayout, or this cast throws.
                            final ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                            final PurchaseSession binding = new PurchaseSession();
                            binding.ivClose = appCompatImageView;
                            binding.layoutTopBar = topBar;
                            binding.line = line;
                            binding.rvPayment = recyclerView;
                            this.binding = binding;
                            E9.k_2.e(constraintLayout, "getRoot(...)");
                            return constraintLayout;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final void O(final View view, final Bundle bundle) {
        E9.k_2.f(view, "view");
        final PurchaseSession binding = this.binding;
        // Every step re-reads binding, and a null at any point ends in the "binding" exception
        // below.
        if (binding != null) {
            ((AppCompatImageView) binding.ivClose).setOnClickListener(new ClickDispatcher(5, this));
            final Context context = this.T();
            final PurchaseSession binding2 = this.binding;
            if (binding2 != null) {
                final FlagSetter flagSetter = new FlagSetter(this, 0);
                final ScrollingBlockAdapter scrollingBlockAdapter = new ScrollingBlockAdapter(context, (RecyclerView) binding2.rvPayment, flagSetter);
                this.adapter = scrollingBlockAdapter;
                // The second FlagSetter is attached after construction as the load-more hook, kept
                // apart from the one passed in.
                scrollingBlockAdapter.loadMoreCallback = new FlagSetter(this, 1);
                final PurchaseSession binding3 = this.binding;
                if (binding3 != null) {
                    ((RecyclerView) binding3.rvPayment).setAdapter(scrollingBlockAdapter);
                    final PurchaseSession binding4 = this.binding;
                    if (binding4 != null) {
                        ((RecyclerView) binding4.rvPayment).setLayoutManager(new LinearLayoutManager(1));
                        final PurchaseSession binding5 = this.binding;
                        if (binding5 != null) {
                            ((RecyclerView) binding5.rvPayment).setHasFixedSize(true);
                            final PurchaseSession binding6 = this.binding;
                            if (binding6 != null) {
                                ((RecyclerView) binding6.rvPayment).h(new ScrollVisibilityListener(0, this));
                                final androidx.lifecycle.B_2 liveData = ((ChatRequest) this.viewModel.getValue()).liveData;
                                final ActionHandler handler = new ActionHandler(0, this);
                                // This registers with the fragment itself as owner.
                                // SettingsFragment instead passes its view's lifecycle owner.
                                liveData.e(this, new ObserverAdapter(handler, 0));
                                return;
                            }
                        }
                    }
                }
            }
            E9.k_2.k("binding");
            throw null;
        }
        E9.k_2.k("binding");
        throw null;
    }

    @Override
    public final Dialog a0(final Bundle bundle) {
        final Dialog onCreateDialog = super.a0(bundle);
        // The show listener is added to the dialog built by the superclass, so that dialog's own
        // setup is kept.
        onCreateDialog.setOnShowListener(new BottomSheetShowListener(this, 0));
        return onCreateDialog;
    }
}
