/*
 * LiveData observer for a credential operation that reacts to each resource update's status
 * ordinal by showing loading, an error, or a message chosen by errorKind.
 */
package app.ui;

import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.Observer;

import app.callbacks.ResourceMessageTask;

import chat.pechpech.R;
import chat.pechpech.model.entity.Resource;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ResourceStatusObserver implements Observer {
    public final BaseActivity owner;
    /**
     * Picks the message shown once the operation completes: -1, 1 and any other value each map to
     * their own string.
     */
    public final byte errorKind;

    public ResourceStatusObserver(BaseActivity baseActivity, byte errorKind) {
        this.owner = baseActivity;
        this.errorKind = errorKind;
    }

    @Override
    public final void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        Intrinsics.checkNotNullParameter(resource, "res");
        Resource.Status status = resource.getStatus();
        int ordinal = status.ordinal();
        BaseActivity baseActivity = this.owner;
        switch (ordinal) {
            case 0:
                AppCompatDialog alertDialogRef = baseActivity.loadingDialog;
                if (alertDialogRef != null) {
                    alertDialogRef.dismiss();
                }
                byte errorKind = this.errorKind;
                // errorKind -1 gives failed_to_confirm_password, 1 gives
                // failed_to_update_username, and 0 or any other byte gives
                // failed_to_update_password; the chosen text is shown on ordinal 0, after the
                // loading dialog is dismissed.
                int errorStringRes = errorKind == -1 ? R.string.failed_to_confirm_password : errorKind == 1 ? R.string.failed_to_update_username : R.string.failed_to_update_password;
                baseActivity.showMessage(errorStringRes);
                return;
            case 1:
                // Ordinal 1 hands the resource's message and a ResourceMessageTask with code 14 to
                // showError.
                baseActivity.showError(resource.getMsgRes(), new ResourceMessageTask(baseActivity, resource, 14));
                return;
            case 2:
                BaseActivity.showLoading(baseActivity);
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
