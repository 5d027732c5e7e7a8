/*
 * Runs a fragment action chosen by kind. Kind 0 shows a message when the host activity is a
 * BaseActivity, kind 1 opens the camera screen through galleryLauncher, and kind 2 or any other
 * kind asks the view model to load media.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;

import app.ui.BaseActivity;

import chat.pechpech.view.CameraActivity;

public final class DeferredActionRunnable implements Runnable {
   public final int kind;

   public final FullHeightSheetFragment fragment;

   public DeferredActionRunnable(FullHeightSheetFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      androidx.fragment.app.FragmentActivity activity;
      FullHeightSheetFragment fragment;
      Context context;
      switch (kind) {
      case 0:
         activity = this.fragment.requireActivity();
         if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showMessage(2131951704);
            return;
         }
         // A host that is not a BaseActivity gets no message at all.
         break;
      case 1:
         androidx.activity.result.ActivityResultLauncher launcher = this.fragment.galleryLauncher;
         fragment = this.fragment;
         context = fragment.requireContext();
         boolean hasVideo = fragment.getViewModel().hasVideo;
         String contactUid = fragment.contactUid;
         // The camera intent carries the view model's hasVideo flag and the fragment's contactUid
         // as extras.
         Intent intent = new Intent(context, CameraActivity.class);
         intent.putExtra("hasVideo", hasVideo);
         intent.putExtra("contactUid", contactUid);
         launcher.launch(intent);
         return;
      case 2:
         fragment = this.fragment;
         fragment.getViewModel().loadMedia();
         return;
      default:
         fragment = this.fragment;
         fragment.getViewModel().loadMedia();
      }

   }
}
