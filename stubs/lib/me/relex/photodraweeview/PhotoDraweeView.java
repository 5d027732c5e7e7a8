package me.relex.photodraweeview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Stand-in for PhotoDraweeView (me.relex:photodraweeview, not served by the registries): a Fresco
 * image view that shows a photo and reports taps, without pinch zoom.
 */
public class PhotoDraweeView extends SimpleDraweeView {
    private OnPhotoTapListener photoTapListener;
    private float lastX;
    private float lastY;

    public PhotoDraweeView(Context context) {
        super(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPhotoUri(Uri uri) {
        setImageURI(uri);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
        // Tap fractions here are of the whole view, taken on click from the last touch point;
        // PhotoDraweeView measures them against the shown photo's bounds.
        setOnClickListener(listener == null ? null : view -> listener.onPhotoTap(view,
                getWidth() == 0 ? 0f : lastX / getWidth(), getHeight() == 0 ? 0f : lastY / getHeight()));
    }

    public OnPhotoTapListener getOnPhotoTapListener() {
        return photoTapListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastX = event.getX();
        lastY = event.getY();
        return super.onTouchEvent(event);
    }
}
