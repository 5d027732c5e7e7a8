package gestures;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.chat.viewmodel.ContactProfileViewModel;

import chat.pechpech.view.PhotoActivity;
import chat.pechpech.view.ProfileActivity;

import android.view.View;

import me.relex.photodraweeview.OnPhotoTapListener;

/**
 * A gesture handler picked by kind; target must be the type that kind casts to. Kind 6: pulling a
 * contact's profile down loads it again. Kind 5: a tap on the photo of the photo viewer shows or
 * hides its bars.
 */
public final class TapListener implements SwipeRefreshLayout.OnRefreshListener, OnPhotoTapListener {
    public final int kind;
    public final Object target;

    public TapListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onRefresh() {
        switch (kind) {
            case 6:
                ContactProfileViewModel.reload(((ProfileActivity) target).viewModel(), 1);
                return;
            default:
                throw new IllegalArgumentException("No refresh of kind " + kind);
        }
    }

    @Override
    public final void onPhotoTap(View view, float x, float y) {
        switch (kind) {
            case 5:
                ((PhotoActivity) target).viewsHelper.toggleAction.invoke();
                return;
            default:
                throw new IllegalArgumentException("No photo tap of kind " + kind);
        }
    }
}
