/*
 * Routes clicks from the media sheet's buttons by kind. Kind 0 asks for media and camera
 * permissions before loading media. Kinds 1 and 2 hand the adapter's selected items to the
 * fragment, and any other kind dismisses the sheet. Kinds 1 and 2 throw an uninitialized-property
 * exception if the fragment's adapter is still null.
 */
package app.callbacks;

import android.view.View;

import app.chat.bubble.MediaGalleryAdapter;

import java.util.Arrays;

import permission.PermissionHelper;
import permission.PermissionRequest;
import permission.PermissionRequestBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class ClickActionHandler implements View.OnClickListener {
   public final int kind;

   public final FullHeightSheetFragment fragment;

   public ClickActionHandler(FullHeightSheetFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      int kind = this.kind;
      FullHeightSheetFragment fragment;
      MediaGalleryAdapter adapter;
      PermissionRequestBuilder builder;
      if (kind != 0) {
         if (kind != 1) {
            if (kind != 2) {
               this.fragment.dismiss();
            } else {
               adapter = this.fragment.adapter;
               if (adapter == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("adapter");
                  throw null;
               }

               // Kind 2 always passes true as the second argument, where kind 1 passes the
               // fragment's galleryCrop flag.
               this.fragment.handleResults(adapter.selectedItems, true);
            }
         } else {
            fragment = this.fragment;
            adapter = fragment.adapter;
            if (adapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException("adapter");
               throw null;
            }

            fragment.handleResults(adapter.selectedItems, fragment.galleryCrop);
         }
      } else {
         fragment = this.fragment;
         builder = new PermissionRequestBuilder(new PermissionRequest(fragment));
         String[] mediaPermissions = PermissionHelper.mediaPermissions();
         // Copies the media permissions into an array one slot longer so the camera permission can
         // be appended last; for example, two media permissions give a three-entry array.
         String[] permissions = Arrays.copyOf(mediaPermissions, mediaPermissions.length + 1);
         permissions[permissions.length - 1] = "android.permission.CAMERA";
         builder.permissions = Arrays.copyOf(permissions, permissions.length);
         builder.strict = true;
         // Once access is granted, a kind 2 DeferredActionRunnable asks the view model to load
         // media, and the request's result goes to a kind 1 MediaPickerCallback.
         builder.onGranted = new DeferredActionRunnable(fragment, 2);
         builder.setMessage(2131951910);
         builder.resultCallback = new MediaPickerCallback(fragment, 1);
         builder.request();
      }

   }
}
