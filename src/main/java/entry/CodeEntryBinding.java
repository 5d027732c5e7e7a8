package entry;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.canhub.cropper.CropImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.crop.CropPhotoBinding;

/**
 * The crop screen's binding in the form the screen builds it (its views are those of
 * CropPhotoBinding).
 */
public final class CodeEntryBinding extends CropPhotoBinding {
    public CodeEntryBinding(@NonNull ConstraintLayout rootView, @NonNull CropImageView cropView,
            @NonNull AppCompatImageView closeButton, @NonNull AppCompatImageView rotateButton,
            @NonNull AppCompatImageView flipButton, @NonNull FloatingActionButton doneButton, int kind) {
        super(rootView, cropView, closeButton, rotateButton, flipButton, doneButton, kind);
    }
}
