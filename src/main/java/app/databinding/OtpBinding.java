/*
 * Finds the sender card's six views in dialog_sender_card and keeps them as fields. inflate always
 * loads the layout with no parent and goes straight to bind. bind checks avatar, bio,
 * close_button, crown, name_view and status_view in that order, one nested if each, and builds the
 * binding only when all six are found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chat.pechpech.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of the sender's card a long press on a message opens (dialog_sender_card): avatar,
 * online status, name with rank, crown, bio and the close button.
 */
public final class OtpBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final SimpleDraweeView avatar;
    public final MaterialTextView bioView;
    public final AppCompatImageView closeButton;
    /**
     * Found as R.id.crown; rankNameView is the view found as R.id.name_view.
     */
    public final SimpleDraweeView crownView;
    public final MaterialTextView rankNameView;
    public final MaterialTextView statusView;

    public OtpBinding(ConstraintLayout rootView, SimpleDraweeView avatar, MaterialTextView bioView,
            AppCompatImageView closeButton, SimpleDraweeView crownView, MaterialTextView rankNameView,
            MaterialTextView statusView) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.bioView = bioView;
        this.closeButton = closeButton;
        this.crownView = crownView;
        this.rankNameView = rankNameView;
        this.statusView = statusView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static OtpBinding inflate(LayoutInflater inflater) {
        // With no parent, the root element's layout_ attributes are dropped at inflation and the
        // view is returned unattached.
        return bind(inflater.inflate(R.layout.dialog_sender_card, null, false));
    }

    public static OtpBinding bind(View view) {
        // id is set before each lookup, so if one fails the throw below names that view.
        int id = R.id.avatar;
        SimpleDraweeView avatar = ViewBindings.findChildViewById(view, id);
        if (avatar != null) {
            id = R.id.bio;
            MaterialTextView bioView = ViewBindings.findChildViewById(view, id);
            if (bioView != null) {
                id = R.id.close_button;
                AppCompatImageView closeButton = ViewBindings.findChildViewById(view, id);
                if (closeButton != null) {
                    id = R.id.crown;
                    SimpleDraweeView crownView = ViewBindings.findChildViewById(view, id);
                    if (crownView != null) {
                        id = R.id.name_view;
                        MaterialTextView rankNameView = ViewBindings.findChildViewById(view, id);
                        if (rankNameView != null) {
                            id = R.id.status_view;
                            MaterialTextView statusView = ViewBindings.findChildViewById(view, id);
                            if (statusView != null) {
                                // The cast requires the layout's root element to be a
                                // ConstraintLayout.
                                return new OtpBinding((ConstraintLayout) view, avatar, bioView, closeButton,
                                        crownView, rankNameView, statusView);
                            }
                        }
                    }
                }
            }
        }
        // If both crown and status_view are missing, only crown is reported, because the nest
        // stops at the first failure.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }
}
