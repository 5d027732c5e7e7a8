package events;

import android.app.Activity;
import android.content.Intent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.canhub.cropper.CropImageView;

import chat.pechpech.view.BlockUsersActivity;

/**
 * Listeners of an activity's views, picked by kind: 2 the blocked users' pull to refresh, which
 * loads the list again; 4 the crop screen's finished crop, which goes back to the screen that
 * opened it as the result's data and its file path (or cancels when the crop failed).
 */
public final class ActivityListener implements SwipeRefreshLayout.OnRefreshListener, CropImageView.OnCropImageCompleteListener {
    public final int kind;
    public final Activity activity;

    public ActivityListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        if (this.kind == 2) {
            ((BlockUsersActivity) this.activity).getViewModel().loadUsers();
        }
    }

    @Override
    public final void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        if (this.kind != 4) {
            return;
        }
        if (result.isSuccessful() && result.getUriContent() != null) {
            // The picker reads the crop as the file path under "uri".
            this.activity.setResult(Activity.RESULT_OK, new Intent().setData(result.getUriContent())
                    .putExtra("uri", result.getUriFilePath(this.activity, false)));
        } else {
            this.activity.setResult(Activity.RESULT_CANCELED);
        }
        this.activity.finish();
    }
}
