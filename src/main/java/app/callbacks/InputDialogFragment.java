/*
 * A dialog fragment for entering a one-time code. onCreateView inflates the layout and binds its
 * views. onCreateDialog keeps the soft keyboard shown and resizes the window around it.
 * onViewCreated focuses the code field and attaches OtpDialogClickListener with codes 0, 1 and 2
 * to the close icon, the positive button and the resend button. Only onCreateView sets the binding
 * field, so onViewCreated depends on it having run first.
 */
package app.callbacks;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.chat.viewmodel.EmptyViewModel;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import androidx.lifecycle.ViewModelLazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import app.base.DialogShowHost;
import app.suppliers.SupplierLambda;
import androidx.viewbinding.ViewBindings;
import app.widgets.GalleryItemBinding;

import chat.pechpech.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class InputDialogFragment extends DialogShowHost {
    /**
     * Null until onCreateView succeeds; every later read throws an uninitialized-property
     * exception while it is still null.
     */
    public GalleryItemBinding binding;
    public final ViewModelLazy viewModel;

    public InputDialogFragment() {
        // The view-model owner is resolved lazily from these suppliers on first use, with no
        // locking (LazyThreadSafetyMode.NONE), so the view model must first be read from a single
        // thread.
        SupplierLambda supplierLambda = new SupplierLambda(5, this);
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new SupplierLambda(6, supplierLambda));
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(EmptyViewModel.class);
        // ViewModelLazy takes its producers in the order store, factory, creation extras. The two
        // ViewModelStoreProvider instances supply the store (code 4) and the extras (code 5), and
        // LazyViewModelLambda supplies the factory.
        this.viewModel = new ViewModelLazy(
                viewModelClass,
                new ViewModelStoreProvider(ownerLazy, 4),
                new LazyViewModelLambda(this, 2, ownerLazy),
                new ViewModelStoreProvider(ownerLazy, 5)
        );
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int missingId;
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        View viewInflate = inflater.inflate(R.layout.otp_dialog, container, false);

        // missingId always holds the id currently being looked up, so if any lookup returns null
        // the exception below names that exact view.
        missingId = R.id.ivClose;

        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(viewInflate, missingId);
        if(appCompatImageView != null) {
            missingId = R.id.otpInputEditText;

            TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(viewInflate, missingId);
            if(textInputEditText != null) {
                missingId = R.id.otpInputLayout;

                TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(viewInflate, missingId);
                if(textInputLayout != null) {
                    missingId = R.id.positiveButton;

                    MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(viewInflate, missingId);
                    if(materialButton != null) {
                        missingId = R.id.progressBar;

                        CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(viewInflate, missingId);
                        if(circularProgressIndicator != null) {
                            missingId = R.id.resendButton;

                            MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(viewInflate, missingId);
                            if(materialButton2 != null) {
                                missingId = R.id.tvOTPTitle;

                                // The title view is only checked for presence; it is not kept in
                                // the binding.
                                if (((AppCompatTextView) ViewBindings.findChildViewById(viewInflate, missingId)) != null) {
                                    ConstraintLayout root = (ConstraintLayout) viewInflate;
                                    // Slot order matters because onViewCreated reads the views by
                                    // position: view1 is the close icon, view2 the code field,
                                    // view4 the positive button and view6 the resend button.
                                    this.binding = new GalleryItemBinding(root, appCompatImageView, textInputEditText, textInputLayout, materialButton, circularProgressIndicator, materialButton2, 10);

                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if(window != null) {
            // 21 is SOFT_INPUT_STATE_ALWAYS_VISIBLE (5) plus SOFT_INPUT_ADJUST_RESIZE (16). The
            // keyboard opens with the dialog, and the window resizes to fit above it.
            window.setSoftInputMode(21);
        }

        dialog.setOnShowListener(new DialogShowListener());

        return dialog;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        // Focusing the code field, together with the always-visible soft input mode, puts the
        // cursor there as soon as the dialog shows.
        GalleryItemBinding otpBinding = this.binding;
        if(otpBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            throw null;
        }

        ((TextInputEditText)otpBinding.view2).requestFocus();

        GalleryItemBinding otpBinding2 = this.binding;
        if(otpBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");


            throw null;
        }

        ((AppCompatImageView)otpBinding2.view1).setOnClickListener(new OtpDialogClickListener(this, 0));

        GalleryItemBinding otpBinding3 = this.binding;
        if(otpBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            throw null;
        }

        ((MaterialButton)otpBinding3.view4).setOnClickListener(new OtpDialogClickListener(this, 1));

        GalleryItemBinding otpBinding4 = this.binding;
        if(otpBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            throw null;
        }

        ((MaterialButton)otpBinding4.view6).setOnClickListener(new OtpDialogClickListener(this, 2));
    }
}
