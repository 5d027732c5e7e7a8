/*
 * Binds activity_set_passcode. inflate builds the layout and passes it to bind, which checks that
 * the required views exist. The back button and pager are then handed to the
 * passcode.PasscodeBinding constructor.
 */
package layouts;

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
 * Binding of activity_set_passcode: the back button and the pager of the passcode steps.
 */
public final class PasscodeBinding extends passcode.PasscodeBinding {
    /**
     * Stores nothing itself; the views go straight to the superclass.
     */
    public PasscodeBinding(ConstraintLayout rootView, AppCompatImageView backButton, ViewPager2 viewPager) {
        super(rootView, backButton, viewPager);
    }

    /**
     * If attachToParent is true, parent must not be null, because addView is called on it.
     */
    public static PasscodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_set_passcode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires back_button, title and view_pager. A missing title also makes bind fail, even
     * though only the back button and pager reach the constructor.
     */
    public static PasscodeBinding bind(View rootView) {
        // id moves forward with each lookup, so on failure it names the first view that could not
        // be found.
        int id = R.id.back_button;
        AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
            id = R.id.title;
            MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = R.id.view_pager;
                ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
                if (viewPager != null) {
                    // The root must be a ConstraintLayout, or this cast throws.
                    return new PasscodeBinding((ConstraintLayout) rootView, backButton, viewPager);
                }
            }
        }
        // Reached only when a lookup returned null; the full resource name of that ID is put in
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
