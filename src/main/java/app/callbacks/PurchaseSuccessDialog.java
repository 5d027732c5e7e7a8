/*
 * Dialog fragment that fills its title, message and continue-button text from the product of a
 * ProductViewModel and wires its three buttons plus a fragment-result listener. The view model is
 * created lazily through ViewModelLazy, with store and extras supplied by ViewModelStoreProvider.
 * onCreateView builds the binding that onViewCreated then reads, so that order is required.
 * onCreate clears window flag bit 8192 on the host activity, and onDestroy sets it again only on a
 * ChatActivity. Runtime permission results are routed to callbacks kept in PermissionHelper.
 */
package app.callbacks;

import app.chat.viewmodel.ProductViewModel;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelLazy;

import chat.pechpech.R;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.view.ChatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import io.objectbox.BoxStore;

import java.util.Arrays;
import java.util.HashMap;

import app.listeners.ClickDispatcher;

import androidx.viewbinding.ViewBindings;

import kotlin.LazyKt;
import app.util.StoreHolder;

import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;

import bindings.CodeEntryBinding;

import lambdas.SupplierLambda;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import res.ResourceHelper;

import app.permission.PermissionCallback;
import permission.PermissionHelper;

import androidx.core.app.ActivityCompat;

public final class PurchaseSuccessDialog extends androidx.fragment.app.DialogFragment {

    /**
     * Creates the ProductViewModel on the first getValue() and returns that same instance on every
     * later call.
     */
    public final ViewModelLazy viewModel;
    /**
     * Null until onCreateView assigns it; each read in onViewCreated throws
     * UninitializedPropertyAccessException if it is still unset.
     */
    public CodeEntryBinding binding;

    public PurchaseSuccessDialog() {
        SupplierLambda ownerProducer = new SupplierLambda(7, this);
        // The owner is resolved once, on first use, without synchronization
        // (LazyThreadSafetyMode.NONE), so its first read must come from a single thread; both
        // providers below share it.
        Lazy lazyOwner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new SupplierLambda(8, ownerProducer));
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(ProductViewModel.class);
        // Kind 6 returns the owner's ViewModelStore. Kind 7 returns the owner's default creation
        // extras, or the empty extras when the owner offers none.
        ViewModelStoreProvider storeProvider = new ViewModelStoreProvider(lazyOwner, 6);
        ViewModelStoreProvider extrasProvider = new ViewModelStoreProvider(lazyOwner, 7);
        LazyViewModelLambda factoryProvider = new LazyViewModelLambda(this, 3, lazyOwner);
        this.viewModel = new ViewModelLazy(viewModelClass, storeProvider, factoryProvider, extrasProvider);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requireActivity().getWindow().clearFlags(8192);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment machinery places the returned root itself.
        View inflate = layoutInflater.inflate(R.layout.dialog_success_in_app_purchase, viewGroup, false);
        // missingId is advanced before each lookup, so a null result names exactly that view. For
        // example, if btnTransactions is absent, the message names btnTransactions rather than the
        // views already found.
        int missingId = R.id.btnClose;
        AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.btnClose);
        if (closeButton != null) {
            missingId = R.id.btnContinue;
            MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.btnContinue);
            if (continueButton != null) {
                missingId = R.id.btnTransactions;
                MaterialButton transactionsButton = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.btnTransactions);
                if (transactionsButton != null) {
                    missingId = R.id.txtMessage;
                    MaterialTextView messageText = (MaterialTextView) ViewBindings.findChildViewById(inflate, R.id.txtMessage);
                    if (messageText != null) {
                        missingId = R.id.txtTitle;
                        MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(inflate, R.id.txtTitle);
                        if (titleText != null) {
                            // The layout's root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            ConstraintLayout root = (ConstraintLayout) inflate;
                            // The slots map to views as follows: first close, second continue,
                            // third transactions, fourth message, fifth title. onViewCreated reads
                            // them by these slot names.
                            this.binding = new CodeEntryBinding(root, closeButton, continueButton, transactionsButton, messageText, titleText, 16);
                            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                            return root;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        // requireActivity() throws IllegalStateException if the fragment is no longer attached at
        // this point.
        androidx.fragment.app.FragmentActivity activity = requireActivity();
        // Only a ChatActivity gets the flag back; any other host keeps the flags left by onCreate.
        if (activity instanceof ChatActivity) {
            ((ChatActivity) activity).getWindow().setFlags(8192, 8192);
        }
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // The map is static and shared, so it is locked while the entry is removed. Removal means
        // a request code's callback runs at most once.
        HashMap callbacks = PermissionHelper.callbacks;
        PermissionCallback callback;
        synchronized (callbacks) {
            callback = (PermissionCallback) callbacks.remove(Integer.valueOf(requestCode));
        }
        // A request code with no registered callback, including one already handled, is ignored.
        if (callback == null) {
            return;
        }
        boolean[] showRationale = new boolean[permissions.length];
        for (int index = 0; index < permissions.length; index++) {
            // Only denied entries (non-zero result) get a rationale flag; granted ones stay false.
            // For example, results [0, -1] give [false, shouldShow(second)]. grantResults must be
            // at least as long as permissions.
            if (grantResults[index] != 0) {
                String permission = permissions[index];
                androidx.fragment.app.Fragment host = this;
                showRationale[index] = host != null ? ActivityCompat.shouldShowRequestPermissionRationale(host.getActivity(), permission) : false;
            }
        }
        callback.onResult(permissions, grantResults, showRationale);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            // Back presses and taps outside the dialog do not dismiss it.
            dialog.setCancelable(false);
        }
        Dialog dialog2 = this.getDialog();
        if (dialog2 != null) {
            Window window = dialog2.getWindow();
            if (window != null) {
                Resources resources = getResources();
                ThreadLocal typedValueCache = ResourceHelper.typedValueCache;
                // The rounded background is tinted with the theme's colorSurface; if the drawable
                // is null, the window background is set to null.
                Drawable background = resources.getDrawable(R.drawable.dialog_rounded_bg, null);
                if (background != null) {
                    Context context = requireContext();
                    TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
                    background.setTint(typedValue.data);
                }
                window.setBackgroundDrawable(background);
                // Width is 80% of the screen width, truncated, so 1080 px gives 864. Height -2
                // wraps the content.
                window.setLayout((int) (((float) getResources().getDisplayMetrics().widthPixels) * 0.8f), -2);
            }
        }
        Context requireContext = requireContext();
        CodeEntryBinding titleBinding = this.binding;
        if (titleBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((MaterialTextView) titleBinding.fifth).setText(((ProductViewModel) this.viewModel.getValue()).product.getTitle());
        CodeEntryBinding messageBinding = this.binding;
        if (messageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        MaterialTextView materialTextView = (MaterialTextView) messageBinding.fourth;
        // The product's success message is used as a format string with exactly one argument, the
        // owner's name.
        String successMessage = ((ProductViewModel) this.viewModel.getValue()).product.getSuccessMessage();
        this.viewModel.getValue();
        // StoreHolder.store must be set before this view is created, or this throws.
        BoxStore store = StoreHolder.store;
        if (store == null) {
            Intrinsics.throwUninitializedPropertyAccessException("store");
            throw null;
        }
        Object[] objArr = new Object[1];
        // The owner is the OwnerUser with id 1. If that record is missing or has no name, the
        // placeholder is used, so "Hi %s" becomes "Hi ...".
        OwnerUser ownerUser = (OwnerUser) store.boxFor(OwnerUser.class).get(1L);
        String name = ownerUser != null ? ownerUser.getName() : null;
        if (name == null) {
            name = "...";
        }
        objArr[0] = name;
        materialTextView.setText(String.format(successMessage, Arrays.copyOf(objArr, 1)));
        CodeEntryBinding continueBinding = this.binding;
        if (continueBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((MaterialButton) continueBinding.second).setText(((ProductViewModel) this.viewModel.getValue()).product.getPurchaseButtonText());
        CodeEntryBinding clickBinding = this.binding;
        if (clickBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((MaterialButton) clickBinding.second).setOnClickListener(new ClickDispatcher(8, requireContext));
        CodeEntryBinding transactionsBinding = this.binding;
        if (transactionsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((MaterialButton) transactionsBinding.third).setOnClickListener(new ActionClickListener(this, 0));
        CodeEntryBinding closeBinding = this.binding;
        if (closeBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((AppCompatImageView) closeBinding.first).setOnClickListener(new ActionClickListener(this, 1));
        // Registers on the parent FragmentManager for results under "screenshotPath". They reach
        // ActionFunction only while this fragment is at least STARTED, and the listener is removed
        // when the fragment is destroyed.
        androidx.fragment.app.FragmentKt.setFragmentResultListener(this, "screenshotPath", (kotlin.jvm.functions.Function2) new ActionFunction(1, this));
    }
}
