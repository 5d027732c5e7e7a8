/*
 * Presents a PIN entry screen. onCreateView inflates the layout and checks its required children
 * into a CodeEntryBinding, and onViewCreated then connects the on-screen keyboard to the PIN field
 * and attaches the click and text listeners. The view model is scoped to the host activity through
 * ActivityAccessor, so its store, factory and creation extras all come from there. onViewCreated
 * depends on onCreateView having set the binding.
 */
package app.callbacks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelLazy;

import chat.pechpech.view.component.Keyboard;

import com.chaos.view.PinView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import bindings.CodeEntryBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.listeners.ClickDispatcher;

import app.chat.viewmodel.PercentSymbolViewModel;

import androidx.viewbinding.ViewBindings;

public final class PinFragment extends androidx.fragment.app.Fragment {
    /**
     * Set only when every required child is found; otherwise onCreateView throws and this stays
     * unset.
     */
    public CodeEntryBinding binding;
    // View model shared with the host activity
    public final ViewModelLazy viewModel = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(PercentSymbolViewModel.class),
            new ActivityAccessor(this, 0),
            new ActivityAccessor(this, 2),
            new ActivityAccessor(this, 1)
    );

    public PinFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        View view = inflater.inflate(2131558508, container, false);
        // binder_id always names the view being checked, so the exception below can report which
        // one was missing; for example, with the keyboard present but the button absent, it holds
        // the button's id.
        int binder_id = 2131362356;

        Keyboard keyboard = (Keyboard) ViewBindings.findChildViewById(view, 2131362356);

        if (keyboard != null) {
            MaterialButton viewById2 = (MaterialButton) ViewBindings.findChildViewById(view, 2131362488);
            binder_id = 2131362488;
            if (viewById2 != null) {
                binder_id = 2131362564;
                PinView pinView = (PinView) ViewBindings.findChildViewById(view, 2131362564);
                if (pinView != null) {
                    binder_id = 2131362568;
                    View findViewById3 = ViewBindings.findChildViewById(view, 2131362568);
                    if (findViewById3 != null) {
                        View viewById3 = ViewBindings.findChildViewById(view, 2131362569);
                        binder_id = 2131362569;
                        if (viewById3 != null) {
                            binder_id = 2131362806;
                            // This text view must exist but is not kept in the binding.
                            if (((MaterialTextView) ViewBindings.findChildViewById(view, 2131362806)) != null) {
                                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                CodeEntryBinding codeEntryBinding1 = new CodeEntryBinding(
                                        constraintLayout,
                                        keyboard,
                                        viewById2,
                                        pinView,
                                        findViewById3,
                                        viewById3,
                                        17
                                );
                                this.binding = codeEntryBinding1;
                                Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
                                return constraintLayout;
                            }
                        }
                    }
                }
            }
        }

        // Reached when any lookup returns null.
        String resourceName = view.getResources().getResourceName(binder_id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * Input comes only from the in-app keyboard: it writes into the PIN field, soft input on focus
     * is turned off, and entered digits are hidden and animated. The button starts disabled; its
     * clicks go to ClickDispatcher, and text changes go to DispatchingTextWatcher.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A null binding means onCreateView did not finish, and the access is reported as an
        // uninitialized property.
        CodeEntryBinding codeEntryBinding1 = this.binding;
        if (codeEntryBinding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((Keyboard) codeEntryBinding1.tmp_keyboard).setEditText((PinView) codeEntryBinding1.sticker);
        ((MaterialButton) codeEntryBinding1.smiley).setEnabled(false);
        ((MaterialButton) codeEntryBinding1.smiley).setOnClickListener(new ClickDispatcher(7, this));
        ((PinView) codeEntryBinding1.sticker).setShowSoftInputOnFocus(false);
        ((PinView) codeEntryBinding1.sticker).requestFocus();
        ((PinView) codeEntryBinding1.sticker).setPasswordHidden(true);
        ((PinView) codeEntryBinding1.sticker).setAnimationEnable(true);
        ((PinView) codeEntryBinding1.sticker).addTextChangedListener(new DispatchingTextWatcher(1, this));
    }
}
