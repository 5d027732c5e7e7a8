/*
 * Hosts a sequence of screens from ScreenPagerAdapter in a ViewPager2 that moves only under
 * program control, with the back button and system back each routed to their own handler. onCreate
 * builds the binding by hand, and getBinding hands it to other code, which therefore has to run
 * after onCreate.
 */
package chat.pechpech.view;

import app.listeners.ClickDispatcher;

import app.callbacks.ActionHandler;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textview.MaterialTextView;

import layouts.PasscodeBinding;

import androidx.activity.OnBackPressedDispatcherKt;
import androidx.viewbinding.ViewBindings;

import app.ui.BaseActivity;
import app.ui.ScreenPagerAdapter;

public final class SetPasscodeActivity extends BaseActivity {
    public static final int $stable = 0;
    public PasscodeBinding passcodeBinding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Each required child is looked up in order and i tracks the id being checked, so a
        // missing view makes the exception at the end name it; the text view found here is checked
        // but not kept.
        View view = getLayoutInflater().inflate(2131558449, null, false);
        int i = 2131361980;
        AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131361980);
        if (backButton != null) {
            i = 2131362806;
            if ((MaterialTextView) ViewBindings.findChildViewById(view, 2131362806) != null) {
                i = 2131362857;
                ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, 2131362857);
                if (viewPager != null) {
                    ConstraintLayout root;
                    this.passcodeBinding = new PasscodeBinding(root = (ConstraintLayout) view, backButton, viewPager);
                    setContentView(root);
                    PasscodeBinding passcodeBinding = this.passcodeBinding;
                    if (passcodeBinding != null) {
                        ((AppCompatImageView) passcodeBinding.backButton).setOnClickListener(new ClickDispatcher(21, this));
                        PasscodeBinding passcodeBinding2 = this.passcodeBinding;
                        if (passcodeBinding2 != null) {
                            // Pages are switched by the screens themselves, not by swiping
                            ((ViewPager2) passcodeBinding2.viewPager).setUserInputEnabled(false);
                            PasscodeBinding passcodeBinding3 = this.passcodeBinding;
                            if (passcodeBinding3 != null) {
                                ((ViewPager2) passcodeBinding3.viewPager).setAdapter(new ScreenPagerAdapter(this));
                                // Added with this activity as lifecycle owner and enabled, so
                                // ActionHandler takes system back presses ahead of the default
                                // behaviour while the activity is started.
                                OnBackPressedDispatcherKt.addCallback(getOnBackPressedDispatcher(), this, true, new ActionHandler(11, this));
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }
        // Reached only when a required child view is missing.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** The binding, as the steps' click handlers read it. */
    public final PasscodeBinding getBinding() {
        // Null until onCreate has built the binding.
        return passcodeBinding;
    }
}
