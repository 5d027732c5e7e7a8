package app.codes;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;


/**
 * The views of the store's title row (layout item_store_title): title, description, the offer
 * timer and the icon that closes the store. codeentry.CodeEntryBinding inflates it.
 */
public class CodeEntryBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView actionIcon;
    public final MaterialTextView titleView;
    public final MaterialTextView descriptionView;
    public final MaterialTextView timerView;

    public CodeEntryBinding(ConstraintLayout root, AppCompatImageView actionIcon, MaterialTextView titleView,
            MaterialTextView descriptionView, MaterialTextView timerView) {
        this.root = root;
        this.actionIcon = actionIcon;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.timerView = timerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
