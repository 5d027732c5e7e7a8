/*
 * Click handler for the crop screen's toolbar buttons, where the action code fixed at construction
 * decides what is done to the activity's crop view. Code 0 starts an asynchronous JPEG crop, 1 and
 * 2 flip the image horizontally or vertically, and any other code rotates it by 90 degrees. Every
 * branch reads the activity's binding at click time and throws if it has not been assigned yet, so
 * the listener must only fire after the binding is set.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.View;

import app.crop.CropPhotoBinding;

import chat.pechpech.view.CropPhotoActivity;

import com.canhub.cropper.CropImageView;

import kotlin.jvm.internal.Intrinsics;

public final class CropToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final CropPhotoActivity activity;

    public CropToolbarClickListener(CropPhotoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        CropPhotoActivity activity = this.activity;
        switch (action) {
            case 0: {
                CropPhotoBinding binding = activity.binding;
                // A null binding means the click came before the view was bound; the Kotlin helper
                // throws an uninitialized-property exception, so the throw null after it is never
                // reached.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                CropImageView cropImageView = (CropImageView) binding.cropView;
                // Quality 100 with requested width and height 0 and RESIZE_INSIDE; the cropped
                // result is delivered later through the crop view's own completion listener rather
                // than returned here.
                cropImageView.croppedImageAsync(Bitmap.CompressFormat.JPEG, 100, 0, 0, CropImageView.RequestSizeOptions.RESIZE_INSIDE, null);
                return;
            }
            case 1: {
                CropPhotoBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                CropImageView cropImageView = (CropImageView) binding.cropView;
                // toggle horizontal flip, then re-apply the image matrix
                cropImageView.flipImageHorizontally();
                return;
            }
            case 2: {
                CropPhotoBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                CropImageView cropImageView = (CropImageView) binding.cropView;
                // toggle vertical flip, then re-apply the image matrix
                cropImageView.flipImageVertically();
                return;
            }
            default: {
                CropPhotoBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((CropImageView) binding.cropView).rotateImage(90);
                return;
            }
        }
    }
}
