/*
 * Shows or clears the toolbar title and subtitle as an AppBarLayout collapses. Kind 0 handles a
 * ProfileActivity and any other kind a ProfileGroupActivity. verticalOffset is 0 when fully
 * expanded and turns negative while collapsing. Once it drops below -offset, the user's or group's
 * name and bio go into the toolbar, and they are cleared when it rises back. The shared BooleanRef
 * state records whether the title is shown, so the toolbar is written only when the threshold is
 * crossed.
 */
package app.ui;

import android.view.View;

import common.CameraBinding;
import screens.ProfileBinding;
import chat.pechpech.view.ProfileActivity;
import chat.pechpech.view.ProfileGroupActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class ToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * 0 selects the ProfileActivity handling; any other value selects the ProfileGroupActivity
     * handling, and host must then be of that type.
     */
    public final int kind;
    public final BaseActivity host;
    /**
     * How far the bar must collapse before the title appears; it is negated to compare with
     * verticalOffset.
     */
    public final int offset;
    public final BooleanRef state;

    public ToolbarOffsetListener(BaseActivity host, int offset, BooleanRef state, int kind) {
        this.kind = kind;
        this.host = host;
        this.offset = offset;
        this.state = state;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        switch (kind) {
            case 0:
                updateProfileToolbar(verticalOffset);
                return;
            default:
                updateGroupToolbar(verticalOffset);
        }
    }

    private void updateProfileToolbar(int verticalOffset) {
        // A host of the wrong type fails here with ClassCastException.
        ProfileActivity activity = (ProfileActivity) host;
        ProfileBinding binding = activity.binding;
        // Below, INVISIBLE (4) hides the shadow only while fully expanded, keeping its layout
        // space; any collapse makes it VISIBLE (0).
        if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
        ((View) binding.toolbarShadow).setVisibility(verticalOffset == 0 ? 4 : 0);
        // Example: offset 200 gives threshold -200; verticalOffset -250 shows name and bio, while
        // -150 or exactly -200 clears them.
        int threshold = -offset;
        BooleanRef state = this.state;

        // show the name in the toolbar once the header has scrolled past the threshold
        if (verticalOffset < threshold) {
            // Checking state first limits toolbar writes to the crossing itself, not every offset
            // callback.
            if (!state.element) {
                binding = activity.binding;
                if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                ((MaterialToolbar) binding.toolbar).setTitle(activity.getViewModel().user.getName());
                binding = activity.binding;
                if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                ((MaterialToolbar) binding.toolbar).setSubtitle(activity.getViewModel().user.getBio());
                state.element = true;
            }
            return;
        }
        if (state.element) {
            // Empty strings blank the title and subtitle while the toolbar stays in place.
            binding = activity.binding;
            if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
            ((MaterialToolbar) binding.toolbar).setTitle("");
            binding = activity.binding;
            if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
            ((MaterialToolbar) binding.toolbar).setSubtitle("");
            state.element = false;
        }
    }

    private void updateGroupToolbar(int verticalOffset) {
        // Same steps as the profile handling, reading name and bio from the view model's group
        // instead of its user.
        ProfileGroupActivity activity = (ProfileGroupActivity) host;
        CameraBinding binding = activity.binding;
        if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
        ((View) binding.toolbarShadow).setVisibility(verticalOffset == 0 ? 4 : 0);
        int threshold = -offset;
        BooleanRef state = this.state;

        // Only an offset strictly below the threshold shows the group's name.
        if (verticalOffset < threshold) {
            if (!state.element) {
                binding = activity.binding;
                if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                ((MaterialToolbar) binding.toolbar).setTitle(activity.getViewModel().group.getName());
                binding = activity.binding;
                if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                ((MaterialToolbar) binding.toolbar).setSubtitle(activity.getViewModel().group.getBio());
                state.element = true;
            }
            return;
        }
        if (state.element) {
            binding = activity.binding;
            if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
            ((MaterialToolbar) binding.toolbar).setTitle("");
            binding = activity.binding;
            if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
            ((MaterialToolbar) binding.toolbar).setSubtitle("");
            state.element = false;
        }
    }
}
