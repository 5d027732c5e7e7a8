/*
 * Builds the gender step's binding in two stages: inflate creates the layout and hands its root to
 * bind, and bind finds each required child by id, failing on the first id it cannot find. The two
 * lottie animations, the icons and the radios go to forms.RequestBinding. This class keeps the
 * back button, hint text and next button, and exposes the icons and radios again under alias
 * fields that point at the same view objects.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.aghajari.rlottie.AXrLottieImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

import chat.pechpech.R;

/**
 * Binding of the gender step of registration (activity_register_gender). Its callers know some
 * views by a second name: primaryIcon and iconOne are femaleIcon, secondaryIcon and iconTwo are
 * maleIcon, primaryRadio and radioOne are femaleRadio, secondaryRadio and radioTwo are maleRadio.
 */
public final class RequestBinding extends forms.RequestBinding {
    public final AppCompatImageView backButton;
    public final MaterialTextView hintText;
    public final FloatingActionButton nextButton;
    public final AppCompatImageView primaryIcon;
    public final AppCompatImageView secondaryIcon;
    public final MaterialRadioButton primaryRadio;
    public final MaterialRadioButton secondaryRadio;
    public final AppCompatImageView iconOne;
    public final AppCompatImageView iconTwo;
    public final MaterialRadioButton radioOne;
    public final MaterialRadioButton radioTwo;

    /**
     * The constructor only stores references. Every alias is assigned the same view as its female
     * or male original, so a listener or state set through one name shows through the other.
     */
    public RequestBinding(ConstraintLayout rootView, AppCompatImageView backButton,
            AXrLottieImageView femaleAnimation, AXrLottieImageView maleAnimation, MaterialTextView hintText,
            AppCompatImageView femaleIcon, AppCompatImageView maleIcon, MaterialRadioButton femaleRadio,
            MaterialRadioButton maleRadio, FloatingActionButton nextButton) {
        super(rootView, femaleAnimation, maleAnimation, femaleIcon, maleIcon, femaleRadio, maleRadio);
        this.backButton = backButton;
        this.hintText = hintText;
        this.nextButton = nextButton;
        this.primaryIcon = femaleIcon;
        this.secondaryIcon = maleIcon;
        this.primaryRadio = femaleRadio;
        this.secondaryRadio = maleRadio;
        this.iconOne = femaleIcon;
        this.iconTwo = maleIcon;
        this.radioOne = femaleRadio;
        this.radioTwo = maleRadio;
    }

    public static RequestBinding inflate(LayoutInflater inflater) {
        // With no parent, the root is inflated detached, and its layout_ attributes are not turned
        // into layout params.
        return inflate(inflater, null, false);
    }

    public static RequestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; the root is added by hand below. Passing attachToParent
        // true with a null parent therefore fails with a NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_register_gender, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RequestBinding bind(View rootView) {
        // id is updated before every lookup, so when a lookup returns null, id still holds that
        // missing view's id. The nesting stops at the first miss, and views later in the order are
        // never looked up.
        int id = R.id.back_button;
        AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
            id = R.id.female_animation;
            AXrLottieImageView femaleAnimation = ViewBindings.findChildViewById(rootView, id);
            if (femaleAnimation != null) {
                id = R.id.male_animation;
                AXrLottieImageView maleAnimation = ViewBindings.findChildViewById(rootView, id);
                if (maleAnimation != null) {
                    id = R.id.description;
                    MaterialTextView hintText = ViewBindings.findChildViewById(rootView, id);
                    if (hintText != null) {
                        id = R.id.female_icon;
                        AppCompatImageView femaleIcon = ViewBindings.findChildViewById(rootView, id);
                        if (femaleIcon != null) {
                            id = R.id.male_icon;
                            AppCompatImageView maleIcon = ViewBindings.findChildViewById(rootView, id);
                            if (maleIcon != null) {
                                // The first radio is taken as the female one and the second as the
                                // male one; the hint text comes from the description view.
                                id = R.id.radio_first;
                                MaterialRadioButton femaleRadio = ViewBindings.findChildViewById(rootView, id);
                                if (femaleRadio != null) {
                                    id = R.id.radio_second;
                                    MaterialRadioButton maleRadio = ViewBindings.findChildViewById(rootView, id);
                                    if (maleRadio != null) {
                                        id = R.id.confirm_button;
                                        FloatingActionButton nextButton = ViewBindings.findChildViewById(rootView, id);
                                        if (nextButton != null) {
                                            // The cast needs the layout's root to be a
                                            // ConstraintLayout; any other root type throws
                                            // ClassCastException here.
                                            return new RequestBinding((ConstraintLayout) rootView, backButton,
                                                    femaleAnimation, maleAnimation, hintText, femaleIcon, maleIcon,
                                                    femaleRadio, maleRadio, nextButton);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if back_button, both animations and description are found but female_icon is
        // absent, id is R.id.female_icon, and the message ends with that id's full resource name
        // in the form package:id/female_icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
