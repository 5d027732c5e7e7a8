/*
 * Finds the action bar's views in media_picker_action_bar and keeps them as fields. inflate loads
 * the layout unattached, adds it to the parent when asked and hands the root to bind. bind nests
 * one check per view, in the order edit, edit_label, caption_card, send_card, caption_text,
 * count_text, and builds the binding only when all six are found. getContainer and getCard give
 * the root and the caption card under other names.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chat.pechpech.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of media_picker_action_bar, the bar the media picker shows under a multiple selection:
 * the edit card with its label, the caption card, the send card and the selection count.
 */
public final class GalleryItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * The card found as R.id.edit; actionView is its label, found as R.id.edit_label.
     */
    public final MaterialCardView cardOne;
    public final MaterialTextView actionView;
    public final MaterialCardView captionCard;
    /**
     * The card found as R.id.send_card.
     */
    public final MaterialCardView actionCard;
    public final MaterialTextView captionText;
    public final MaterialTextView countText;

    public GalleryItemBinding(ConstraintLayout root, MaterialCardView cardOne, MaterialTextView actionView,
            MaterialCardView captionCard, MaterialCardView actionCard, MaterialTextView captionText,
            MaterialTextView countText) {
        this.root = root;
        this.cardOne = cardOne;
        this.actionView = actionView;
        this.captionCard = captionCard;
        this.actionCard = actionCard;
        this.captionText = captionText;
        this.countText = countText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /** The whole bar. */
    public ConstraintLayout getContainer() {
        return root;
    }

    /** The caption card of the bar. */
    public MaterialCardView getCard() {
        return captionCard;
    }

    public static GalleryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true and parent is null, addView throws.
        View view = inflater.inflate(R.layout.media_picker_action_bar, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static GalleryItemBinding bind(View view) {
        // id is updated before each lookup, so when a check fails the throw after the nest names
        // the view that was missing.
        int id = R.id.edit;
        MaterialCardView cardOne = ViewBindings.findChildViewById(view, id);
        if (cardOne != null) {
            id = R.id.edit_label;
            MaterialTextView actionView = ViewBindings.findChildViewById(view, id);
            if (actionView != null) {
                id = R.id.caption_card;
                MaterialCardView captionCard = ViewBindings.findChildViewById(view, id);
                if (captionCard != null) {
                    id = R.id.send_card;
                    MaterialCardView actionCard = ViewBindings.findChildViewById(view, id);
                    if (actionCard != null) {
                        id = R.id.caption_text;
                        MaterialTextView captionText = ViewBindings.findChildViewById(view, id);
                        if (captionText != null) {
                            id = R.id.count_text;
                            MaterialTextView countText = ViewBindings.findChildViewById(view, id);
                            if (countText != null) {
                                // The cast needs the layout's root element to be a
                                // ConstraintLayout.
                                return new GalleryItemBinding((ConstraintLayout) view, cardOne, actionView,
                                        captionCard, actionCard, captionText, countText);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. A missing send_card gives the message with
        // send_card's resource name, because the later lookups never ran.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
