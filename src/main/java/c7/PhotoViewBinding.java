/*
 * Holds the views of the lock-settings dialog layout as typed fields. inflate builds the layout
 * and passes its root to bind. bind looks up eight required children in a fixed order and builds
 * the binding only when each is found. Otherwise it throws with the resource name of the first
 * missing id. Unlike the public view fields, the root is kept private and reached through getRoot.
 */
package c7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chat.pechpech.R;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

/**
 * The main screen's lock dialog (dialog_lock_settings): the switches for private chats, photos and
 * requests with their texts, in a scroll view between two lines that show when there is more to
 * scroll.
 */
public final class PhotoViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * topIndicator is the view with id fingerprint_icon, and bottomIndicator is the view with id
     * info_text; both are typed only as View.
     */
    @NonNull
    public final View topIndicator;
    @NonNull
    public final MaterialSwitch photoLockSwitch;
    @NonNull
    public final MaterialSwitch requestLockSwitch;
    @NonNull
    public final MaterialSwitch pvLockSwitch;
    @NonNull
    public final MaterialTextView photoLockLabel;
    @NonNull
    public final MaterialTextView requestLockLabel;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final View bottomIndicator;

    public PhotoViewBinding(@NonNull FrameLayout rootView, @NonNull View topIndicator,
            @NonNull MaterialSwitch photoLockSwitch, @NonNull MaterialSwitch requestLockSwitch,
            @NonNull MaterialSwitch pvLockSwitch, @NonNull MaterialTextView photoLockLabel,
            @NonNull MaterialTextView requestLockLabel, @NonNull ScrollView scrollView,
            @NonNull View bottomIndicator) {
        this.rootView = rootView;
        this.topIndicator = topIndicator;
        this.photoLockSwitch = photoLockSwitch;
        this.requestLockSwitch = requestLockSwitch;
        this.pvLockSwitch = pvLockSwitch;
        this.photoLockLabel = photoLockLabel;
        this.requestLockLabel = requestLockLabel;
        this.scrollView = scrollView;
        this.bottomIndicator = bottomIndicator;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * This three-argument form is the only inflate, so callers must pass a parent or null and say
     * whether to attach.
     */
    @NonNull
    public static PhotoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, parent (if given) only supplies layout params; attaching
        // happens below.
        View root = inflater.inflate(R.layout.dialog_lock_settings, parent, false);
        // A true flag with a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoViewBinding bind(@NonNull View rootView) {
        // The first id is set before the labeled block and each later id just before its lookup,
        // so break missingId always leaves id on the view that was not found.
        int id = R.id.fingerprint_icon;
        missingId:
        {
            View topIndicator = ViewBindings.findChildViewById(rootView, id);
            if (topIndicator == null) break missingId;
            id = R.id.photo_lock_switch;
            MaterialSwitch photoLockSwitch = ViewBindings.findChildViewById(rootView, id);
            if (photoLockSwitch == null) break missingId;
            id = R.id.request_lock_switch;
            MaterialSwitch requestLockSwitch = ViewBindings.findChildViewById(rootView, id);
            if (requestLockSwitch == null) break missingId;
            id = R.id.pv_lock_switch;
            MaterialSwitch pvLockSwitch = ViewBindings.findChildViewById(rootView, id);
            if (pvLockSwitch == null) break missingId;
            id = R.id.photo_lock_label;
            MaterialTextView photoLockLabel = ViewBindings.findChildViewById(rootView, id);
            if (photoLockLabel == null) break missingId;
            id = R.id.request_lock_label;
            MaterialTextView requestLockLabel = ViewBindings.findChildViewById(rootView, id);
            if (requestLockLabel == null) break missingId;
            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) break missingId;
            id = R.id.info_text;
            View bottomIndicator = ViewBindings.findChildViewById(rootView, id);
            if (bottomIndicator == null) break missingId;
            // Reached only when all eight lookups succeed; rootView must be a FrameLayout, or the
            // cast throws ClassCastException.
            return new PhotoViewBinding((FrameLayout) rootView, topIndicator, photoLockSwitch, requestLockSwitch,
                    pvLockSwitch, photoLockLabel, requestLockLabel, scrollView, bottomIndicator);
        }
        // For example, if scroll_view is absent, id holds R.id.scroll_view and the message ends
        // with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
