package actions;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import me.relex.photodraweeview.OnPhotoTapListener;

/**
 * A tap on a shown photo, picked by kind; target must be the type that kind casts to. Kind 4: a
 * tap on a viewer page (a Fragment) counts as a tap on its screen, which shows or hides the
 * screen's bars.
 */
public final class SuccessListener implements OnPhotoTapListener {
    public final int kind;
    public final Object target;

    public SuccessListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (kind != 4) throw new IllegalArgumentException("No tap of kind " + kind);
        ViewGroup content = ((Fragment) target).requireActivity().findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) content.getChildAt(0).performClick();
    }
}
