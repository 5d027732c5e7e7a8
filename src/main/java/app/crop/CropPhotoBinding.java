/*
 * Holds the crop screen's views once they are found by id. inflate loads activity_crop_photo
 * unattached, adds it to the parent only when asked and hands the root to bind. bind looks up each
 * required view in a fixed order and, at the first one missing, throws a NullPointerException
 * carrying that id's resource name. The constructor stores the views both in the superclass slots
 * and in this class's own fields.
 */
package app.crop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import chat.pechpech.R;

/**
 * The crop screen (activity_crop_photo): the crop view, the close, rotate and flip buttons and the
 * done button. kind is the number the screen passes (14). entry.CodeEntryBinding is the form the
 * crop screen builds.
 */
public class CropPhotoBinding extends bindings.CodeEntryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final CropImageView cropView;
    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final AppCompatImageView rotateButton;
    @NonNull
    public final AppCompatImageView flipButton;
    @NonNull
    public final FloatingActionButton doneButton;
    /**
     * On the bind path this is always 14.
     */
    public final int kind;

    public CropPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull CropImageView cropView,
            @NonNull AppCompatImageView closeButton, @NonNull AppCompatImageView rotateButton,
            @NonNull AppCompatImageView flipButton, @NonNull FloatingActionButton doneButton, int kind) {
        // The five views are also the slots of CodeEntryBinding, the crop view first (cropImageView).
        super(rootView, cropView, closeButton, rotateButton, flipButton, doneButton, kind);
        this.rootView = rootView;
        this.cropView = cropView;
        this.closeButton = closeButton;
        this.rotateButton = rotateButton;
        this.flipButton = flipButton;
        this.doneButton = doneButton;
        this.kind = kind;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CropPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false to the inflater lets the parent supply layout params while the view is
        // attached by hand below. When attachToParent is true, parent must not be null, or addView
        // throws.
        View root = inflater.inflate(R.layout.activity_crop_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CropPhotoBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so when a lookup fails and the block is left,
        // the error names the view that was missing.
        int id = R.id.crop_image_view;
        // Each break skips the return and lands at the throw below the block.
        missingId:
        {
            CropImageView cropView = ViewBindings.findChildViewById(rootView, id);
            // A layout without crop_image_view fails here, with the message ending in
            // crop_image_view's resource name.
            if (cropView == null) break missingId;
            id = R.id.crop_close;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.crop_rotate;
            AppCompatImageView rotateButton = ViewBindings.findChildViewById(rootView, id);
            if (rotateButton == null) break missingId;
            id = R.id.crop_flip;
            AppCompatImageView flipButton = ViewBindings.findChildViewById(rootView, id);
            if (flipButton == null) break missingId;
            id = R.id.confirm_button;
            FloatingActionButton doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) break missingId;
            // The lookups run crop view, close, rotate, flip, done; if two are missing, only the
            // first in this order is reported.
            return new entry.CodeEntryBinding((ConstraintLayout) rootView, cropView, closeButton, rotateButton, flipButton,
                    doneButton, 14);
        }
        // getResourceName gives the full package:type/entry form, for example ending in
        // id/crop_close.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing is returned for a partial layout; the exception always carries the name of the
        // missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
