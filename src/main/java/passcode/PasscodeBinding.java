package passcode;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import chat.pechpech.R;

import com.google.android.material.textview.MaterialTextView;

/**
 * The views of layouts.PasscodeBinding (its fields); layouts.PasscodeBinding adds the inflate and bind factories.
 */
public abstract class PasscodeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView backButton;
    public final ViewPager2 viewPager;

    protected PasscodeBinding(ConstraintLayout rootView, AppCompatImageView backButton, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** The pager, as the steps' click handlers read it. */
    public ViewPager2 getPager() {
        return viewPager;
    }
}
