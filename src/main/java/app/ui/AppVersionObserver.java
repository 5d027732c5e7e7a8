/*
 * Handles LiveData updates for MainActivity, and the mode chosen at construction decides how each
 * value is treated. Mode 0 takes an AppVersion: a required update goes to the activity's version
 * dialog, and any other update adds a banner at the top of the root layout. Modes 1 and 2, and any
 * mode above 3, act on a Resource only when it is an ERROR, calling showError with a MainUiTask
 * whose code differs per mode. Mode 3 follows a Resource through loading, error and success, and
 * on success leaves MainActivity for EditProfileActivity. The activity's binding must be set
 * before a mode 0 banner is built.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.MainBinding;
import app.update.AppUpdateBinding;

import chat.pechpech.model.entity.AppVersion;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.model.entity.Resource;
import chat.pechpech.view.EditProfileActivity;
import chat.pechpech.view.MainActivity;

import com.google.android.material.textview.MaterialTextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;
import androidx.appcompat.app.AppCompatDialog;
import androidx.viewbinding.ViewBindings;

public final class AppVersionObserver implements androidx.lifecycle.Observer {

    /**
     * Picks the branch in onChanged: 0 for AppVersion values, 3 for the full loading, error and
     * success flow, and 1, 2 or any other value for error-only handling of a Resource.
     */
    public final int mode;
    public final MainActivity activity;

    @Override
    public final void onChanged(Object obj) {
        // The value is cast according to mode, so each observer must watch LiveData whose value
        // type matches its mode, or the cast throws ClassCastException.
        switch (this.mode) {
            case 0:
                AppVersion appVersion = (AppVersion) obj;
                int i = MainActivity.NO_SEARCH;
                // A null AppVersion is ignored, so neither a banner nor a dialog appears.
                if (appVersion != null) {
                    // When the update is not required, a banner view is inflated and bound by
                    // hand; a required update skips to showVersionDialog below.
                    if (!appVersion.isRequiredResult()) {
                        View inflate = this.activity.getLayoutInflater().inflate(2131558598, null, false);
                        // Holds the ID of the child view being looked up, so the exception below
                        // can name whichever child was missing.
                        int i2 = 2131362012;
                        MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(inflate, 2131362012);
                        if (materialTextView != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131362057);
                            if (appCompatImageView != null) {
                                MaterialTextView materialTextView2 = (MaterialTextView) ViewBindings.findChildViewById(inflate, 2131362806);
                                if (materialTextView2 != null) {
                                    AppUpdateBinding appUpdateBinding = new AppUpdateBinding(constraintLayout, materialTextView, appCompatImageView, materialTextView2);
                                    materialTextView2.setText(appVersion.getTitle());
                                    materialTextView.setText(appVersion.getButtonText());
                                    // A tap anywhere on the banner goes to StoreLinkClickListener
                                    // with the AppVersion; the image view has its own listener,
                                    // which also receives the banner binding.
                                    constraintLayout.setOnClickListener(new StoreLinkClickListener(appVersion, this.activity));
                                    appCompatImageView.setOnClickListener(new ActivityClickListener(this.activity, 1, appUpdateBinding));
                                    MainBinding mainBinding = this.activity.binding;
                                    if (mainBinding != null) {
                                        // Index 0 puts the banner first among rootLayout's
                                        // children, ahead of the content already there.
                                        mainBinding.rootLayout.addView(constraintLayout, 0);
                                        return;
                                    } else {
                                        // Reached when the activity's binding is not set yet; this
                                        // throws UninitializedPropertyAccessException, so the
                                        // throw null after it never runs.
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                }
                                i2 = 2131362806;
                            } else {
                                i2 = 2131362057;
                            }
                        }
                        // Reaching this line means a child view was missing, and i2 holds that
                        // child's ID. For example, i2 holds the title ID when materialTextView2
                        // was null, and getResourceName turns that ID into a readable name for the
                        // message.
                        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
                    }
                    // A required update uses the activity's dialog instead of the inline banner.
                    this.activity.showVersionDialog(appVersion);
                    return;
                }
                return;
            case 1:
                Resource resource = (Resource) obj;
                int i3 = MainActivity.NO_SEARCH;
                // Unlike mode 0, a null Resource here throws NullPointerException from
                // checkNotNullParameter.
                Intrinsics.checkNotNullParameter(resource, "res");
                // Only ERROR is acted on; LOADING and SUCCESS updates cause no UI change in this
                // mode.
                if (resource.getStatus() == Resource.Status.ERROR) {
                    // The MainUiTask gets the activity, the resource and code 3; mode 2 and the
                    // default mode follow the same pattern with codes 6 and 4.
                    this.activity.showError(resource.getMsgRes(), new MainUiTask(this.activity, resource, 3));
                    return;
                }
                return;
            case 2:
                Resource resource2 = (Resource) obj;
                int i4 = MainActivity.NO_SEARCH;
                Intrinsics.checkNotNullParameter(resource2, "res");
                if (resource2.getStatus() == Resource.Status.ERROR) {
                    this.activity.showError(resource2.getMsgRes(), new MainUiTask(this.activity, resource2, 6));
                    return;
                }
                return;
            case 3:
                Resource resource3 = (Resource) obj;
                int i5 = MainActivity.NO_SEARCH;
                Intrinsics.checkNotNullParameter(resource3, "res");
                // Any status other than LOADING, ERROR or SUCCESS throws
                // NoWhenBranchMatchedException.
                switch (resource3.getStatus()) {
                    case LOADING:
                        ActivityUtils.showLoading(this.activity);
                        return;
                    case ERROR:
                        this.activity.showError(resource3.getMsgRes(), new MainUiTask(this.activity, resource3, 5));
                        return;
                    case SUCCESS:
                        // The dialog may be null if loading was never shown, so it is dismissed
                        // only when it exists.
                        AppCompatDialog loadingDialog = this.activity.loadingDialog;
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        MainActivity mainActivity3 = this.activity;
                        // A new OwnerUser made mostly of nulls, zeros and false flags is sent, not
                        // data read from the resource.
                        OwnerUser ownerUser = new OwnerUser(null, 0, null, null, (byte) 0, null, 0L, null, null, 0, 0, null, 0, null, null, null, null, 0L, 0L, 0L, null, 0, 0L, 0L, 0L, 0L, false, false, (byte) 0, (byte) 0, (byte) 0, (byte) 0, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, 0L, null, false, false, false, false, false, false, 0, 0, false, false, false, false, false, false, false, false, -1, -1, 15, null);
                        Intent intent = new Intent(mainActivity3, EditProfileActivity.class);
                        intent.putExtra("ownerUser", ownerUser);
                        intent.putExtra("isChangeName", true);
                        mainActivity3.startActivity(intent);
                        // finish() runs after startActivity, so MainActivity is removed and going
                        // back from the edit screen does not return to it.
                        mainActivity3.finish();
                        return;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            default:
                Resource resource4 = (Resource) obj;
                int i6 = MainActivity.NO_SEARCH;
                Intrinsics.checkNotNullParameter(resource4, "res");
                if (resource4.getStatus() == Resource.Status.ERROR) {
                    this.activity.showError(resource4.getMsgRes(), new MainUiTask(this.activity, resource4, 4));
                    return;
                }
                return;
        }
    }

    /**
     * The mode is fixed here for the observer's lifetime.
     */
    public AppVersionObserver(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }
}
