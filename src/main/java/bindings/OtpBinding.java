/*
 * Holds the views of the one-time code layout as typed fields, so a screen reaches them without
 * its own id lookups. A screen either calls inflate, which builds the layout and hands its root to
 * bind, or calls bind on a root it already has. bind looks up each required child in a fixed order
 * and builds the binding only when every one is found. Otherwise it throws with the resource name
 * of the first id that was missing.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chat.pechpech.R;
import chat.pechpech.view.component.Keyboard;

import com.chaos.view.PinView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

/**
 * The views of the one-time code screen (activity_otp). The resend text is also the resend
 * button.
 */
public final class OtpBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final MaterialTextView errorText;
    @NonNull
    public final Keyboard keyboard;
    @NonNull
    public final MaterialTextView descriptionText;
    @NonNull
    public final PinView pinView;
    @NonNull
    public final CircularProgressIndicator progress;
    @NonNull
    public final MaterialTextView resendButton;
    @NonNull
    public final MaterialTextView resendText;

    public OtpBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backButton,
            @NonNull MaterialTextView errorText, @NonNull Keyboard keyboard,
            @NonNull MaterialTextView descriptionText, @NonNull PinView pinView,
            @NonNull CircularProgressIndicator progress, @NonNull MaterialTextView resendButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.errorText = errorText;
        this.keyboard = keyboard;
        this.descriptionText = descriptionText;
        this.pinView = pinView;
        this.progress = progress;
        this.resendButton = resendButton;
        // Both fields hold one MaterialTextView, so a listener, text or visibility set through
        // either of them changes the same view.
        this.resendText = resendButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OtpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, parent (when given) still supplies the root's layout params,
        // and attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_otp, parent, false);
        // A true flag needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OtpBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so when a lookup returns null and the block is
        // left, id still holds the missing view's id for the message.
        int id = R.id.back_button;
        missingId:
        {
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.description;
            // errorText is the view with id description, and descriptionText below is the view
            // with id pin_description.
            MaterialTextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) break missingId;
            id = R.id.keyboard;
            Keyboard keyboard = ViewBindings.findChildViewById(rootView, id);
            if (keyboard == null) break missingId;
            id = R.id.pin_description;
            MaterialTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) break missingId;
            id = R.id.pin_view;
            PinView pinView = ViewBindings.findChildViewById(rootView, id);
            if (pinView == null) break missingId;
            id = R.id.progress;
            CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) break missingId;
            id = R.id.resend;
            MaterialTextView resendButton = ViewBindings.findChildViewById(rootView, id);
            if (resendButton == null) break missingId;
            // Reached only when all seven lookups succeed; rootView must itself be a
            // ConstraintLayout, or the cast throws ClassCastException.
            return new OtpBinding((ConstraintLayout) rootView, backButton, errorText, keyboard,
                    descriptionText, pinView, progress, resendButton);
        }
        // getResourceName gives the id's full resource name (package, type and entry), which ends
        // the thrown message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
