package me.relex.photodraweeview;

import android.view.View;

/** Stand-in for PhotoDraweeView's tap callback: x and y are the tap's place within the view, 0 to 1. */
public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
