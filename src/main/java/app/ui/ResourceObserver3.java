/*
 * LiveData observer that reports the progress of a single account or item operation on the owning
 * activity, choosing its messages by the kind fixed at construction. Each resource update is
 * matched on its status ordinal: the finished state dismisses any loading dialog and shows a fixed
 * message, the loading state shows the dialog, and the error state shows the resource's message
 * with a ResourceMessageTask. Kinds 0 and 2 show the same success text and differ only in the task
 * code on error; kind 1 confirms a report, and any other kind confirms an item deletion.
 */
package app.ui;

import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.Observer;

import app.callbacks.ResourceMessageTask;

import chat.pechpech.R;
import chat.pechpech.model.entity.Resource;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ResourceObserver3 implements Observer {
    public final int kind;
    public final BaseActivity owner;

    public ResourceObserver3(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.owner = baseActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        Resource res = (Resource) obj;
        // Unlike ResourceCountObserver, success never looks at the resource data, so any finished
        // result shows the message.
        switch (i) {
            case 0: {
                Intrinsics.checkNotNullParameter(res, "res");
                Resource.Status status = res.getStatus();
                int ordinal = status.ordinal();
                BaseActivity baseActivity = this.owner;
                // Ordinal 0 is treated as completion; the loading dialog is dismissed only when
                // one exists.
                if (ordinal == 0) {
                    AppCompatDialog alertDialogRef = baseActivity.loadingDialog;
                    if (alertDialogRef != null) {
                        alertDialogRef.dismiss();
                    }
                    baseActivity.showMessage(R.string.account_permanently_deleted);
                    return;
                }
                if (ordinal == 2) {
                    BaseActivity.showLoading(baseActivity);
                    return;
                }
                // Only ordinals 0, 1 and 2 are expected; anything else throws
                // NoWhenBranchMatchedException.
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                // The task code 15 is what sets this kind's error handling apart from kind 2,
                // which passes 16.
                baseActivity.showError(res.getMsgRes(), new ResourceMessageTask(baseActivity, res, 15));
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(res, "res");
                Resource.Status status2 = res.getStatus();
                int ordinal2 = status2.ordinal();
                BaseActivity baseActivity = this.owner;
                if (ordinal2 == 0) {
                    AppCompatDialog alertDialogRef2 = baseActivity.loadingDialog;
                    if (alertDialogRef2 != null) {
                        alertDialogRef2.dismiss();
                    }
                    // Kind 1 confirms the report once the operation completes.
                    baseActivity.showMessage(R.string.user_reported);
                    return;
                }
                if (ordinal2 == 2) {
                    BaseActivity.showLoading(baseActivity);
                    return;
                }
                if (ordinal2 != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                baseActivity.showError(res.getMsgRes(), new ResourceMessageTask(baseActivity, res, 13));
                return;
            }
            // Same success text as kind 0; only the error task code differs.
            case 2: {
                Intrinsics.checkNotNullParameter(res, "res");
                Resource.Status status3 = res.getStatus();
                int ordinal3 = status3.ordinal();
                BaseActivity baseActivity = this.owner;
                if (ordinal3 == 0) {
                    AppCompatDialog alertDialogRef3 = baseActivity.loadingDialog;
                    if (alertDialogRef3 != null) {
                        alertDialogRef3.dismiss();
                    }
                    baseActivity.showMessage(R.string.account_permanently_deleted);
                    return;
                }
                if (ordinal3 == 2) {
                    BaseActivity.showLoading(baseActivity);
                    return;
                }
                if (ordinal3 != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                baseActivity.showError(res.getMsgRes(), new ResourceMessageTask(baseActivity, res, 16));
                return;
            }
            // Every kind other than 0, 1 and 2 lands here, including negative values.
            default: {
                Intrinsics.checkNotNullParameter(res, "res");
                Resource.Status status4 = res.getStatus();
                int ordinal4 = status4.ordinal();
                BaseActivity baseActivity = this.owner;
                if (ordinal4 == 0) {
                    AppCompatDialog alertDialogRef4 = baseActivity.loadingDialog;
                    if (alertDialogRef4 != null) {
                        alertDialogRef4.dismiss();
                    }
                    baseActivity.showMessage(R.string.item_deleted);
                    return;
                }
                if (ordinal4 == 2) {
                    BaseActivity.showLoading(baseActivity);
                    return;
                }
                if (ordinal4 != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                // The error text comes from the resource itself, not from this observer.
                baseActivity.showError(res.getMsgRes(), new ResourceMessageTask(baseActivity, res, 10));
                return;
            }
        }
    }
}
