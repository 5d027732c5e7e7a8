package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.GalleryItemBinding;

import chat.pechpech.model.entity.MediaGallery;
import chat.pechpech.view.CropPhotoActivity;

import java.util.ArrayList;
import java.util.List;

import q5.IntentUtils;

/**
 * Handles two kinds of activity result and applies window insets for FullHeightSheetFragment. Each
 * result path acts only when the result code is -1 and the data Intent is non-null; otherwise the
 * fragment is left untouched.
 */
public final class MediaPickerCallback implements c.b_2, O.n_2 {
   public final FullHeightSheetFragment fragment;

   // 0 handles a gallery pick, any other value a camera result
   public final int kind;

   public MediaPickerCallback(FullHeightSheetFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public void d(Object result) {
      int kind = this.kind;
      String path = "";
      c.a_2 activityResult;
      Intent data;
      androidx.fragment.app.q_2 launcher;
      FullHeightSheetFragment fragment;
      if (kind != 0) {
         fragment = this.fragment;
         launcher = fragment.editorLauncher;
         activityResult = (c.a_2) result;
         E9.k_2.f(activityResult, "result");
         if (activityResult.a == -1) {
            data = activityResult.b;
            if (data != null) {
               // A missing "path" extra leaves path as the empty string, which is still passed on
               // to the editor or crop screen.
               String extraPath = data.getStringExtra("path");
               if (extraPath != null) {
                  path = extraPath;
               }

               // "hasVideo" picks the editor: the video editor when true, otherwise
               // CropPhotoActivity with the fragment's forceCircle flag.
               if (data.getBooleanExtra("hasVideo", false)) {
                  launcher.a(IntentUtils.videoEditorIntent(fragment.T(), path));
               } else {
                  Context context = fragment.T();
                  boolean forceCircle = fragment.forceCircle;
                  Intent intent = new Intent(context, CropPhotoActivity.class);
                  intent.putExtra("uri", path);
                  intent.putExtra("forceCircle", forceCircle);
                  launcher.a(intent);
               }

               // Cleared only after an editor launch, so a cancelled or empty result leaves
               // pendingCameraResult as it was.
               fragment.pendingCameraResult = false;
            }
         }
      } else {
         activityResult = (c.a_2) result;
         fragment = this.fragment;
         E9.k_2.f(activityResult, "result");
         if (activityResult.a == -1) {
            data = activityResult.b;
            if (data != null) {
               String uri = data.getStringExtra("uri");
               String mediaUri = uri;
               // A missing "uri" extra becomes the empty string rather than null.
               if (uri == null) {
                  mediaUri = "";
               }

               List items = q5.g6_2.b(new MediaGallery(0, mediaUri, "", 0, 0L, 0L, data.getBooleanExtra("pickVideo", false), (String) null, 176, null));
               // forScreenshot takes precedence over singleSelection. The screenshot result
               // carries a new ArrayList copy of items under "screenshotPath".
               if (fragment.forScreenshot) {
                  androidx.fragment.app.C_2.e(fragment, o5.C_2.a(new q9.f_2("screenshotPath", new ArrayList(items))));
               } else if (fragment.singleSelection) {
                  MediaSelectionCallback singleCallback = fragment.callback;
                  if (singleCallback != null) {
                     // items.get(0) relies on the list built from the one MediaGallery above being
                     // non-empty.
                     singleCallback.onMediaSelected((MediaGallery) items.get(0));
                  }
               } else {
                  MediaSelectionCallback listCallback = fragment.callback;
                  if (listCallback != null) {
                     listCallback.onMediaListSelected(items);
                  }
               }

               // Runs on every route, including when no callback is registered.
               fragment.e0();
            }
         }
      }

   }

   @Override
   public O.u0_2 g(View view, O.u0_2 insets) {
      E9.k_2.f(view, "v");
      // The insets are stored on the fragment even when there is no binding to pad.
      G.c_2 systemInsets = insets.a.f(647);
      FullHeightSheetFragment fragment = this.fragment;
      fragment.systemInsets = systemInsets;
      GalleryItemBinding binding = fragment.binding;
      if (binding != null) {
         View root = (ConstraintLayout) binding.root;
         if (root != null) {
            // Left, right and bottom come from the insets; the existing top padding is kept.
            root.setPadding(systemInsets.a, root.getPaddingTop(), systemInsets.c, systemInsets.d);
         }
      }

      return O.u0_2.b;
   }
}
