/*
 * Carries activity results back into the media sheet and pads the sheet for system insets. A
 * camera result's path is opened in a video editor or a photo cropper through editorLauncher. A
 * gallery result's uri becomes a single MediaGallery item, delivered as a fragment result or
 * through a callback before the sheet closes. The insets handler stores the insets on the fragment
 * and pads its root view.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.os.BundleKt;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.binding.BindingHolder;

import chat.pechpech.model.entity.MediaGallery;
import chat.pechpech.view.CropPhotoActivity;

import java.util.ArrayList;
import java.util.List;

import app.util.IntentFactory;
import androidx.fragment.app.FragmentKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MediaPickerCallback implements ActivityResultCallback<ActivityResult>, OnApplyWindowInsetsListener {
   public final FullHeightSheetFragment fragment;

   // 0 handles a gallery pick, any other value a camera result
   public final int kind;

   public MediaPickerCallback(FullHeightSheetFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public void onActivityResult(ActivityResult result) {
      int kind = this.kind;
      // Starts as an empty string, so a missing path extra still gives a non-null value for the
      // editor intent.
      String path = "";
      ActivityResult activityResult;
      Intent data;
      ActivityResultLauncher launcher;
      FullHeightSheetFragment fragment;
      if (kind != 0) {
         fragment = this.fragment;
         launcher = fragment.editorLauncher;
         activityResult = (ActivityResult) result;
         Intrinsics.checkNotNullParameter(activityResult, "result");
         // A result code of -1 is Activity.RESULT_OK; cancelled results, and results without data,
         // change nothing.
         if (activityResult.getResultCode() == -1) {
            data = activityResult.getData();
            if (data != null) {
               String extraPath = data.getStringExtra("path");
               if (extraPath != null) {
                  path = extraPath;
               }

               if (data.getBooleanExtra("hasVideo", false)) {
                  launcher.launch(IntentFactory.videoEditor(fragment.requireContext(), path));
               } else {
                  Context context = fragment.requireContext();
                  boolean forceCircle = fragment.forceCircle;
                  Intent intent = new Intent(context, CropPhotoActivity.class);
                  intent.putExtra("uri", path);
                  intent.putExtra("forceCircle", forceCircle);
                  launcher.launch(intent);
               }

               // Cleared only after an editor launch, so a cancelled camera result leaves the flag
               // as it was.
               fragment.pendingCameraResult = false;
            }
         }
      } else {
         activityResult = (ActivityResult) result;
         fragment = this.fragment;
         Intrinsics.checkNotNullParameter(activityResult, "result");
         if (activityResult.getResultCode() == -1) {
            data = activityResult.getData();
            if (data != null) {
               String uri = data.getStringExtra("uri");
               String mediaUri = uri;
               if (uri == null) {
                  mediaUri = "";
               }

               // Builds a one-item list from the uri and the pickVideo flag, so each delivery path
               // below sees the same single item.
               List items = CollectionsKt.listOf(new MediaGallery(0, mediaUri, "", 0, 0L, 0L, data.getBooleanExtra("pickVideo", false), (String) null, 176, null));
               // Delivery is chosen in order. In screenshot mode the list goes out as an ArrayList
               // under the screenshotPath key. With single selection only the first item is
               // passed; otherwise the whole list goes to the callback. A null callback receives
               // nothing.
               if (fragment.forScreenshot) {
                  FragmentKt.setFragmentResult(fragment, "screenshotPath", BundleKt.bundleOf(new Pair("screenshotPath", new ArrayList(items))));
               } else if (fragment.singleSelection) {
                  MediaSelectionCallback singleCallback = fragment.callback;
                  if (singleCallback != null) {
                     singleCallback.onMediaSelected((MediaGallery) items.get(0));
                  }
               } else {
                  MediaSelectionCallback listCallback = fragment.callback;
                  if (listCallback != null) {
                     listCallback.onMediaListSelected(items);
                  }
               }

               // The sheet closes after any OK result that has data, even when no callback was
               // set.
               fragment.dismiss();
            }
         }
      }

   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      Intrinsics.checkNotNullParameter(view, "v");
      Insets systemInsets = insets.getInsets(647);
      FullHeightSheetFragment fragment = this.fragment;
      fragment.systemInsets = systemInsets;
      BindingHolder binding = fragment.binding;
      if (binding != null) {
         View root = (ConstraintLayout) binding.root;
         if (root != null) {
            // Left, right and bottom padding follow the system insets, while the top padding is
            // kept as it is; nothing is padded while the binding is null.
            root.setPadding(systemInsets.left, root.getPaddingTop(), systemInsets.right, systemInsets.bottom);
         }
      }

      // Returning CONSUMED keeps child views from applying these insets a second time.
      return WindowInsetsCompat.CONSUMED;
   }
}
