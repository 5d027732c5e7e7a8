/*
 * A fragment that collects a passcode. onCreateView inflates the layout and binds the in-layout
 * Keyboard, the title, the PinView, two reset-area views and the submit button. onViewCreated
 * connects the Keyboard to the PinView, keeps the system keyboard away, and masks and animates the
 * entered characters. It also attaches a ClickDispatcher to the submit button and a
 * DispatchingTextWatcher to the PinView. The view model comes from the host activity, so it is
 * shared with everything scoped to that activity.
 */
package app.callbacks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.chat.viewmodel.PercentSymbolViewModel;
import androidx.lifecycle.ViewModelLazy;
import app.listeners.ClickDispatcher;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import androidx.viewbinding.ViewBindings;
import app.widgets.GalleryItemBinding;

import chat.pechpech.R;
import chat.pechpech.view.component.Keyboard;

import com.chaos.view.PinView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class PasscodeFragment extends Fragment {
    /**
     * Set only in onCreateView; it is null before that, and every read throws while it is null.
     */
    public GalleryItemBinding binding;
    public final ViewModelLazy viewModel;

    public PasscodeFragment() {
        // The three providers read from requireActivity(), so the view model lives as long as the
        // activity and survives this fragment being recreated. It can first be read only while the
        // fragment is attached.
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(PercentSymbolViewModel.class);
        PasscodeStateProvider passcodeStateProvider = new PasscodeStateProvider(this, 0);
        PasscodeStateProvider passcodeStateProvider2 = new PasscodeStateProvider(this, 1);
        PasscodeStateProvider passcodeStateProvider3 = new PasscodeStateProvider(this, 2);
        // ViewModelLazy wants store, factory and extras in that order. That is why the factory
        // provider (code 2) is passed before the extras provider (code 1).
        this.viewModel = new ViewModelLazy(
                viewModelClass,
                passcodeStateProvider,
                passcodeStateProvider3,
                passcodeStateProvider2
        );
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int missingId;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View viewInflate = inflater.inflate(R.layout.pin_layout, container, false);
        // missingId tracks the lookup in progress, so the exception below names the first view
        // that was not found.
        missingId = R.id.KBPinLayout;

        Keyboard keyboard = (Keyboard) ViewBindings.findChildViewById(viewInflate, missingId);
        if (keyboard != null) {
            missingId = R.id.pincodeTitle;

            MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(viewInflate, missingId);
            if (materialTextView != null) {
                missingId = R.id.pinview;

                PinView pinView = (PinView) ViewBindings.findChildViewById(viewInflate, missingId);
                if (pinView != null) {
                    missingId = R.id.resetPinView;

                    View resetView = ViewBindings.findChildViewById(viewInflate, missingId);
                    if (resetView != null) {
                        missingId = R.id.resetPinViewSafeZone;

                        View safeZoneView = ViewBindings.findChildViewById(viewInflate, missingId);
                        if (safeZoneView != null) {
                            missingId = R.id.submitBTN;

                            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(viewInflate, missingId);
                            if (materialButton != null) {
                                missingId = R.id.tvPasscode;

                                // The passcode label only has to exist; it is not stored.
                                if (((MaterialTextView) ViewBindings.findChildViewById(viewInflate, missingId)) != null) {
                                    ConstraintLayout constraintLayout = (ConstraintLayout) viewInflate;
                                    // Slots as read in onViewCreated: view1 is the Keyboard, view3
                                    // the PinView and view6 the submit button. view2, view4 and
                                    // view5 hold the title and the two reset views.
                                    this.binding = new GalleryItemBinding(constraintLayout, keyboard, materialTextView, pinView, resetView, safeZoneView, materialButton, 11);
                                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");

                                    return constraintLayout;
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
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        // The Keyboard writes its key presses into the PinView, so digits come from the in-layout
        // keys rather than the system keyboard, which is suppressed below.
        GalleryItemBinding galleryItemBinding = this.binding;
        if(galleryItemBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            throw null;
        }

        ((Keyboard)galleryItemBinding.view1).setEditText((PinView)galleryItemBinding.view3);

        // The submit button starts disabled, so an empty code cannot be submitted before any
        // input.
        GalleryItemBinding galleryItemBinding2 = this.binding;
        if(galleryItemBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            throw null;
        }

        ((MaterialButton)galleryItemBinding2.view6).setEnabled(false);

        GalleryItemBinding galleryItemBinding3 = this.binding;
        if(galleryItemBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            throw null;
        }

        ClickDispatcher clickDispatcher = new ClickDispatcher(6, this);

        ((MaterialButton)galleryItemBinding3.view6).setOnClickListener(clickDispatcher);

        // Soft input on focus is turned off before requestFocus, so gaining focus does not bring
        // up the system keyboard.
        GalleryItemBinding galleryItemBinding4 = this.binding;
        if(galleryItemBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            throw null;
        }

        ((PinView)galleryItemBinding4.view3).setShowSoftInputOnFocus(false);

        GalleryItemBinding galleryItemBinding5 = this.binding;
        if(galleryItemBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            throw null;
        }

        ((PinView)galleryItemBinding5.view3).requestFocus();

        // Entered characters are shown masked and animate in as they are added.
        GalleryItemBinding galleryItemBinding6 = this.binding;
        if(galleryItemBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            throw null;
        }

        ((PinView)galleryItemBinding6.view3).setPasswordHidden(true);

        GalleryItemBinding galleryItemBinding7 = this.binding;
        if(galleryItemBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            throw null;
        }

        ((PinView)galleryItemBinding7.view3).setAnimationEnable(true);

        GalleryItemBinding galleryItemBinding8 = this.binding;
        if(galleryItemBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            throw null;
        }

        // The watcher sees every change to the PinView's text, whether typed through the Keyboard
        // or set in code.
        DispatchingTextWatcher dispatchingTextWatcher = new DispatchingTextWatcher(0, this);

        ((PinView)galleryItemBinding8.view3).addTextChangedListener(dispatchingTextWatcher);
    }
}
