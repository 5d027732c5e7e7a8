/*
 * Binds activity_camera. inflate inflates the layout without letting the inflater attach it, bind
 * looks up eleven views by id in a fixed order and builds the binding, and getRoot returns the
 * root it was bound to. A missing view ends bind with an exception naming the first id not found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.otaliastudios.cameraview.CameraView;

import chat.pechpech.R;

/**
 * The in-app camera (activity_camera). leftSwitcher (bit rate) and rightSwitcher (audio) are the
 * controls that only video mode shows.
 */
public final class ActivityCameraBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CameraView cameraView;
    @NonNull
    public final LinearProgressIndicator progressIndicator;
    @NonNull
    public final ImageSwitcher flashSwitcher;
    @NonNull
    public final ImageSwitcher hdrSwitcher;
    @NonNull
    public final ImageSwitcher whiteBalanceSwitcher;
    @NonNull
    public final ImageSwitcher leftSwitcher;
    @NonNull
    public final ImageSwitcher rightSwitcher;
    @NonNull
    public final AppCompatImageView modeIcon;
    @NonNull
    public final ImageSwitcher modeSwitcher;
    @NonNull
    public final AppCompatImageButton captureButton;
    @NonNull
    public final ImageSwitcher facingSwitcher;

    /**
     * Arguments are stored as given, in the order bind passes them. Seven parameters share the
     * ImageSwitcher type, so swapping two of them compiles and wires a control to the wrong field.
     */
    public ActivityCameraBinding(@NonNull ConstraintLayout rootView, @NonNull CameraView cameraView,
            @NonNull LinearProgressIndicator progressIndicator, @NonNull ImageSwitcher flashSwitcher,
            @NonNull ImageSwitcher hdrSwitcher, @NonNull ImageSwitcher whiteBalanceSwitcher,
            @NonNull ImageSwitcher leftSwitcher, @NonNull ImageSwitcher rightSwitcher,
            @NonNull AppCompatImageView modeIcon, @NonNull ImageSwitcher modeSwitcher,
            @NonNull AppCompatImageButton captureButton, @NonNull ImageSwitcher facingSwitcher) {
        this.rootView = rootView;
        this.cameraView = cameraView;
        this.progressIndicator = progressIndicator;
        this.flashSwitcher = flashSwitcher;
        this.hdrSwitcher = hdrSwitcher;
        this.whiteBalanceSwitcher = whiteBalanceSwitcher;
        this.leftSwitcher = leftSwitcher;
        this.rightSwitcher = rightSwitcher;
        this.modeIcon = modeIcon;
        this.modeSwitcher = modeSwitcher;
        this.captureButton = captureButton;
        this.facingSwitcher = facingSwitcher;
    }

    /**
     * Returns the root view given to bind, the one to pass to setContentView or add to a
     * container.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The only inflate here takes a parent. Attaching is done by hand so that the returned view is
     * the layout's root, which bind searches. attachToParent set to true needs a non-null parent.
     */
    @NonNull
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCameraBinding bind(@NonNull View rootView) {
        // id is set before every lookup and left at that value when the lookup fails, so the
        // message names the first missing view. Without camera_hdr it names camera_hdr, even if
        // later views are missing too.
        int id = R.id.cameraView;
        missingId:
        {
            // Typed lookups like this one throw ClassCastException, not the missing-id exception,
            // when the id names a view of another class.
            CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
            if (cameraView == null) break missingId;
            id = R.id.camera_progress;
            LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) break missingId;
            id = R.id.camera_flash;
            ImageSwitcher flash = ViewBindings.findChildViewById(rootView, id);
            if (flash == null) break missingId;
            id = R.id.camera_hdr;
            ImageSwitcher hdr = ViewBindings.findChildViewById(rootView, id);
            if (hdr == null) break missingId;
            id = R.id.camera_white_balance;
            ImageSwitcher whiteBalance = ViewBindings.findChildViewById(rootView, id);
            if (whiteBalance == null) break missingId;
            id = R.id.camera_bit_rate;
            ImageSwitcher bitRate = ViewBindings.findChildViewById(rootView, id);
            if (bitRate == null) break missingId;
            id = R.id.camera_audio;
            ImageSwitcher audio = ViewBindings.findChildViewById(rootView, id);
            if (audio == null) break missingId;
            id = R.id.camera_mode_icon;
            AppCompatImageView modeIcon = ViewBindings.findChildViewById(rootView, id);
            if (modeIcon == null) break missingId;
            id = R.id.camera_mode;
            ImageSwitcher mode = ViewBindings.findChildViewById(rootView, id);
            if (mode == null) break missingId;
            id = R.id.camera_capture;
            AppCompatImageButton capture = ViewBindings.findChildViewById(rootView, id);
            if (capture == null) break missingId;
            id = R.id.camera_facing;
            ImageSwitcher facing = ViewBindings.findChildViewById(rootView, id);
            if (facing == null) break missingId;
            // The root passed to bind must itself be a ConstraintLayout; other roots fail here
            // after every lookup has succeeded.
            return new ActivityCameraBinding((ConstraintLayout) rootView, cameraView, progress, flash, hdr,
                    whiteBalance, bitRate, audio, modeIcon, mode, capture, facing);
        }
        // Reached only through a break; getResourceName turns the id into its full resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
