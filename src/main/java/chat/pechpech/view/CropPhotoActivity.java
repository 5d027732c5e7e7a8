/*
 * Hosts an image crop screen drawn over black, edge to edge. onCreate sets up the window, inflates
 * the layout and checks its five required child views by id before building the binding, then sets
 * up a CropImageView with touch guidelines and multi-touch. When the AvatarViewModel's forceCircle
 * is exactly TRUE, the crop area becomes an oval locked to 1:1. The close, rotate, flip and done
 * buttons each get a CropToolbarClickListener told apart by an index. Finished crops go to an
 * ActivityListener, and the view model's live URI is observed through an ActionHandler.
 */
package chat.pechpech.view;

import androidx.core.view.WindowInsetsControllerCompat;


import androidx.core.view.SoftwareKeyboardControllerCompat;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import com.canhub.cropper.CropImageView;
import com.canhub.cropper.CropOverlayView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import entry.CodeEntryBinding;

import events.ActivityListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import app.callbacks.ActionHandler;
import app.callbacks.ObserverAdapter;

import app.ui.BaseActivity;
import app.ui.CropActivityProvider;
import app.ui.CropToolbarClickListener;

import app.chat.viewmodel.AvatarViewModel;

import androidx.viewbinding.ViewBindings;

public final class CropPhotoActivity extends BaseActivity {
    /**
     * Assigned only after every required view is found. Each later read repeats the
     * uninitialized-property check.
     */
    public CodeEntryBinding binding;
    public final ViewModelLazy viewModel;

    /**
     * The AvatarViewModel is created only when the holder's value is first read. The three
     * providers, each this activity plus index 0, 1 or 2, are passed as store, factory and extras
     * producers in argument order.
     */
    public CropPhotoActivity() {
        CropActivityProvider function0 = new CropActivityProvider(this, 0);
        CropActivityProvider factoryProducer = new CropActivityProvider(this, 1);
        CropActivityProvider extrasProducer = new CropActivityProvider(this, 2);
        final KClass viewModelClass = Reflection.getOrCreateKotlinClass(AvatarViewModel.class);
        this.viewModel = new ViewModelLazy(viewModelClass, factoryProducer, function0, extrasProducer);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "getWindow(...)");
        window.addFlags(Integer.MIN_VALUE);

        final View decorView = window.getDecorView();
        final SoftwareKeyboardControllerCompat insetsHelper = new SoftwareKeyboardControllerCompat(decorView);

        // The insets controller implementation depends on the running API level
        final int sdkInt = Build.VERSION.SDK_INT;
        // Passing false asks for light status bar icons, which suit the black background set
        // below.
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(false);

        // Color 0 is fully transparent, so both bars show the black decor background behind them.
        window.setStatusBarColor(0);
        getWindow().setNavigationBarColor(0);
        getWindow().getDecorView().setBackgroundColor(android.graphics.Color.BLACK);

        // Inflated without a parent so that the root can be handed to setContentView once all
        // lookups succeed.
        final View root = getLayoutInflater().inflate(2131558433, null, false);

        // viewId is set before each lookup, so when one returns null the exception at the end
        // names that view. For example, if the rotate button is absent, the checks fall through
        // with viewId still holding its id.
        int viewId = 2131362082;
        final CropImageView cropView = (CropImageView) ViewBindings.findChildViewById(root, viewId);
        if (cropView != null) {
            viewId = 2131362263;
            final AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(root, viewId);
            if (closeButton != null) {
                viewId = 2131362264;
                final AppCompatImageView rotateButton = (AppCompatImageView) ViewBindings.findChildViewById(root, viewId);
                if (rotateButton != null) {
                    viewId = 2131362653;
                    final AppCompatImageView flipButton = (AppCompatImageView) ViewBindings.findChildViewById(root, viewId);
                    if (flipButton != null) {
                        viewId = 2131362740;
                        final FloatingActionButton doneButton = (FloatingActionButton) ViewBindings.findChildViewById(root, viewId);
                        if (doneButton != null) {
                            this.binding = new CodeEntryBinding((ConstraintLayout) root, cropView, closeButton, rotateButton, flipButton, doneButton, 14);

                            setContentView(root);

                            CodeEntryBinding binding = this.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }

                            // The guidelines appear only while the crop window is touched, and
                            // multi-touch allows pinch resizing.
                            final CropImageView cropImage = (CropImageView) binding.cropView;
                            cropImage.setGuidelines(CropImageView.Guidelines.ON_TOUCH);
                            cropImage.setMultiTouchEnabled(true);

                            // areEqual against Boolean.TRUE treats null the same as false, so only
                            // an explicit true switches to the circle.
                            if (Intrinsics.areEqual(((AvatarViewModel) this.viewModel.getValue()).getForceCircle(), Boolean.TRUE)) {
                                // The oval shape alone does not lock proportions. The 1:1 ratio
                                // and the fixed flag are set on both the overlay and the view so
                                // the circle keeps equal sides.
                                cropImage.setCropShape(CropImageView.CropShape.OVAL);
                                final CropOverlayView cropOverlayView = cropImage.findViewById(com.canhub.cropper.R.id.CropOverlayView);
                                // Throws if the cropper's layout holds no view with that id.
                                Intrinsics.checkNotNull(cropOverlayView);
                                cropOverlayView.setAspectRatioX(1);
                                cropOverlayView.setAspectRatioY(1);
                                cropOverlayView.setFixedAspectRatio(true);
                                cropImage.setFixedAspectRatio(true);
                            }

                            // Listener indices are 1 for close, 2 for rotate (clickAction
                            // doubled), 3 for flip and 0 for done.
                            final int clickAction = 1;
                            binding = this.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((AppCompatImageView) binding.closeButton).setOnClickListener(new CropToolbarClickListener(this, clickAction));

                            binding = this.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((AppCompatImageView) binding.rotateButton).setOnClickListener(new CropToolbarClickListener(this, clickAction + clickAction));

                            binding = this.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((AppCompatImageView) binding.flipButton).setOnClickListener(new CropToolbarClickListener(this, 3));

                            binding = this.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((FloatingActionButton) binding.doneButton).setOnClickListener(new CropToolbarClickListener(this, 0));

                            binding = this.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((CropImageView) binding.cropView).setOnCropImageCompleteListener(new ActivityListener(4, this));

                            final LiveData liveUri = ((AvatarViewModel) this.viewModel.getValue()).getLiveUri();
                            final ActionHandler observer = new ActionHandler(7, this);
                            // Tied to this activity's lifecycle, so URI updates are delivered only
                            // while it is started.
                            liveUri.observe(this, new ObserverAdapter(observer, 6));
                            // This return is what keeps the successful path from reaching the
                            // missing-view exception below.
                            return;
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. getResourceName turns the id kept in viewId
        // into its resource name for the message.
        final String viewIdResourceName = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(viewIdResourceName));
    }
}
