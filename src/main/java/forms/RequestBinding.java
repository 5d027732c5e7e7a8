package forms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chat.pechpech.R;

import com.aghajari.rlottie.AXrLottieImageView;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * Binding of activity_register_gender as the gender choice reads it: the two radios, their icons
 * and their animations.
 */
public final class RequestBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AXrLottieImageView femaleAnimation;
    public final AXrLottieImageView maleAnimation;
    public final AppCompatImageView femaleIcon;
    public final AppCompatImageView maleIcon;
    public final MaterialRadioButton femaleRadio;
    public final MaterialRadioButton maleRadio;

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

    public static RequestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_register_gender, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RequestBinding bind(View rootView) {
        int id = R.id.female_animation;
        AXrLottieImageView femaleAnimation = ViewBindings.findChildViewById(rootView, id);
        if (femaleAnimation != null) {
            id = R.id.male_animation;
            AXrLottieImageView maleAnimation = ViewBindings.findChildViewById(rootView, id);
            if (maleAnimation != null) {
                id = R.id.female_icon;
                AppCompatImageView femaleIcon = ViewBindings.findChildViewById(rootView, id);
                if (femaleIcon != null) {
                    id = R.id.male_icon;
                    AppCompatImageView maleIcon = ViewBindings.findChildViewById(rootView, id);
                    if (maleIcon != null) {
                        id = R.id.radio_first;
                        MaterialRadioButton femaleRadio = ViewBindings.findChildViewById(rootView, id);
                        if (femaleRadio != null) {
                            id = R.id.radio_second;
                            MaterialRadioButton maleRadio = ViewBindings.findChildViewById(rootView, id);
                            if (maleRadio != null) {
                                return new RequestBinding((ConstraintLayout) rootView, femaleAnimation, maleAnimation,
                                        femaleIcon, maleIcon, femaleRadio, maleRadio);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
