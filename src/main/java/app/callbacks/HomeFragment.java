/*
 * Shows a bottom sheet whose list is backed by a ChatRequest view model. The constructor builds a
 * ViewModelLazy whose store, extras and factory producers all read one shared lazy owner, so the
 * view model is created only on first access. onCreateView inflates the layout, checks each
 * required child and fills a PurchaseSession holder. onViewCreated reads that holder to wire the
 * close button, the list adapter, the layout manager and the scroll listener, then observes the
 * view model's live data. onCreateView must have run first, or onViewCreated throws for the
 * uninitialized binding.
 */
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
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textview.MaterialTextView;

import app.binding.PurchaseSession;
import app.chat.bubble.ScrollingBlockAdapter;
import app.lambdas.SupplierLambda;
import app.listeners.ClickDispatcher;

import chat.pechpech.R;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class HomeFragment extends BottomSheetDialogFragment {
    /**
     * Filled in onCreateView and null until then; every use in onViewCreated re-reads and
     * re-checks it.
     */
    public PurchaseSession binding;
    /**
     * Set in onViewCreated and null before that.
     */
    public ScrollingBlockAdapter adapter;
    /**
     * Resolved on the first getValue(); the constructor itself creates no view model.
     */
    public final ViewModelLazy viewModel;

    public HomeFragment() {
        final SupplierLambda supplierLambda = new SupplierLambda(1, this);
        final SupplierLambda supplierLambda2 = new SupplierLambda(2, supplierLambda);
        // NONE skips locking. The owner is computed on the first read and then reused by all three
        // producers below.
        final Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, supplierLambda2);
        final KClass viewModelClass = Reflection.getOrCreateKotlinClass(ChatRequest.class);
        final ViewModelStoreProvider storeProducer = new ViewModelStoreProvider(lazy, 0);
        final ViewModelStoreProvider extrasProducer = new ViewModelStoreProvider(lazy, 1);
        // Factory producer of kind 0: it uses the lazy owner's default factory when there is one,
        // and otherwise this fragment's.
        final LazyViewModelLambda factoryProducer = new LazyViewModelLambda(this, 0, lazy);
        this.viewModel = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        final View inflate = layoutInflater.inflate(R.layout.fragment_purchase, viewGroup, false);
        // id tracks the view being looked up, so the exception at the end names the first missing
        // one. For example, if rvPayment is absent, id holds R.id.rvPayment when the throw is
        // reached.
        int id = R.id.ivClose;
        final AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.ivClose);
        if (appCompatImageView != null) {
            id = R.id.layoutTopBar;
            final View topBar = ViewBindings.findChildViewById(inflate, R.id.layoutTopBar);
            if (topBar != null) {
                id = R.id.line;
                final View line = ViewBindings.findChildViewById(inflate, R.id.line);
                if (line != null) {
                    id = R.id.rvPayment;
                    final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.rvPayment);
                    if (recyclerView != null) {
                        id = R.id.tvTitle;
                        // tvTitle is still required: a missing title makes inflation fail like any
                        // other missing view.
                        final MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(inflate, R.id.tvTitle);
                        if (materialTextView != null) {
                            // The layout's root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            final ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                            final PurchaseSession binding = new PurchaseSession();
                            binding.ivClose = appCompatImageView;
                            binding.layoutTopBar = topBar;
                            binding.line = line;
                            binding.divider = line;
                            binding.rvPayment = recyclerView;
                            // Stored only after every lookup has succeeded, so the field never
                            // holds a partly filled holder.
                            this.binding = binding;
                            Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
                            return constraintLayout;
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        final PurchaseSession binding = this.binding;
        if (binding != null) {
            ((AppCompatImageView) binding.ivClose).setOnClickListener(new ClickDispatcher(5, this));
            final Context context = this.requireContext();
            final PurchaseSession binding2 = this.binding;
            if (binding2 != null) {
                // Kind 0 is handed to the adapter at construction and kind 1 becomes its load-more
                // callback; both are built with this fragment.
                final FlagSetter flagSetter = new FlagSetter(this, 0);
                final ScrollingBlockAdapter scrollingBlockAdapter = new ScrollingBlockAdapter(context, (RecyclerView) binding2.rvPayment, flagSetter);
                this.adapter = scrollingBlockAdapter;
                scrollingBlockAdapter.loadMoreCallback = new FlagSetter(this, 1);
                final PurchaseSession binding3 = this.binding;
                if (binding3 != null) {
                    ((RecyclerView) binding3.rvPayment).setAdapter(scrollingBlockAdapter);
                    final PurchaseSession binding4 = this.binding;
                    if (binding4 != null) {
                        ((RecyclerView) binding4.rvPayment).setLayoutManager(new LinearLayoutManager(context));
                        final PurchaseSession binding5 = this.binding;
                        if (binding5 != null) {
                            ((RecyclerView) binding5.rvPayment).setHasFixedSize(true);
                            final PurchaseSession binding6 = this.binding;
                            if (binding6 != null) {
                                ((RecyclerView) binding6.rvPayment).addOnScrollListener(new ScrollVisibilityListener(0, this));
                                // Observation uses this fragment as lifecycle owner and is
                                // registered only after the list is fully configured.
                                final androidx.lifecycle.LiveData liveData = ((ChatRequest) this.viewModel.getValue()).liveData;
                                final ActionHandler handler = new ActionHandler(0, this);
                                liveData.observe(this, new ObserverAdapter(handler, 0));
                                return;
                            }
                        }
                    }
                }
            }
            // Each null re-read of binding ends here with the uninitialized-property error.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final Dialog onCreateDialog(final Bundle bundle) {
        final Dialog onCreateDialog = super.onCreateDialog(bundle);
        // The show listener is set before the dialog is returned, so it is in place for the first
        // show.
        onCreateDialog.setOnShowListener(new BottomSheetShowListener(this, 0));
        return onCreateDialog;
    }
}
