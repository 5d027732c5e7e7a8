/*
 * Holds the gender choice's views in pairs, an animation, an icon and a radio for each of female
 * and male, and returns the root from getRoot. It has no inflate or bind, so a subclass or caller
 * must find these views and pass them in.
 */
package forms;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aghajari.rlottie.AXrLottieImageView;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * Binding of activity_register_gender as the gender choice reads it: the two radios, their icons
 * and their animations. app.binding.RequestBinding, the screen's whole binding, extends it.
 */
public class RequestBinding implements ViewBinding {
    /**
     * Returned by getRoot; a subclass reads it only through that method.
     */
    private final ConstraintLayout rootView;
    public final AXrLottieImageView femaleAnimation;
    public final AXrLottieImageView maleAnimation;
    public final AppCompatImageView femaleIcon;
    public final AppCompatImageView maleIcon;
    public final MaterialRadioButton femaleRadio;
    public final MaterialRadioButton maleRadio;

    /**
     * Each argument is stored as given. The order is female before male for the animations, then
     * the icons, then the radios.
     */
    public RequestBinding(ConstraintLayout rootView, AXrLottieImageView femaleAnimation,
            AXrLottieImageView maleAnimation, AppCompatImageView femaleIcon, AppCompatImageView maleIcon,
            MaterialRadioButton femaleRadio, MaterialRadioButton maleRadio) {
        this.rootView = rootView;
        this.femaleAnimation = femaleAnimation;
        this.maleAnimation = maleAnimation;
        this.femaleIcon = femaleIcon;
        this.maleIcon = maleIcon;
        this.femaleRadio = femaleRadio;
        this.maleRadio = maleRadio;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
