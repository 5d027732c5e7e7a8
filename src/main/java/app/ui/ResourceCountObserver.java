/*
 * LiveData observer that turns the states of a bulk operation on a list of items into loading,
 * success and error feedback on the owning activity. The kind chosen at construction selects the
 * messages: 0 for unblocking contacts, 1 for clearing chats, and 2 or any other value for deleting
 * contacts, each passing its own code to ResourceMessageTask on error. Success messages switch
 * between singular and plural wording by the size of the item list.
 */
package app.ui;

import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.Observer;

import app.callbacks.ResourceMessageTask;

import chat.pechpech.R;
import chat.pechpech.model.entity.Resource;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ResourceCountObserver implements Observer {
    public final int kind;
    public final BaseActivity owner;
    /**
     * Only its size is read, to choose between singular and plural wording.
     */
    public final List items;

    public ResourceCountObserver(BaseActivity baseActivity, List list, int i) {
        this.kind = i;
        this.owner = baseActivity;
        this.items = list;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        Resource res = (Resource) obj;
        switch (i) {
            case 0: {
                Intrinsics.checkNotNullParameter(res, "res");
                Resource.Status status = res.getStatus();
                // Status is matched by ordinal: 0 dismisses the loading dialog and shows the
                // outcome, 2 shows loading, 1 shows the error, and any other constant throws
                // NoWhenBranchMatchedException.
                int ordinal = status.ordinal();
                BaseActivity baseActivity = this.owner;
                if (ordinal == 0) {
                    AppCompatDialog alertDialogRef = baseActivity.loadingDialog;
                    // A null loading dialog is skipped instead of dismissed.
                    if (alertDialogRef != null) {
                        alertDialogRef.dismiss();
                    }
                    // Only data equal to Boolean.TRUE counts as success; false or null data
                    // reports the failure text instead.
                    if (Intrinsics.areEqual(res.getData(), Boolean.TRUE)) {
                        // One item gives the singular message, while three items, or an empty
                        // list, give the plural one.
                        baseActivity.showMessage(this.items.size() == 1 ? R.string.contact_unblocked : R.string.contacts_unblocked);
                        return;
                    } else {
                        baseActivity.showMessage(this.items.size() == 1 ? R.string.failed_to_unblock_contact : R.string.failed_to_unblock_contacts);
                        return;
                    }
                }
                if (ordinal == 2) {
                    BaseActivity.showLoading(baseActivity);
                    return;
                }
                // Any status beyond the three handled ones throws instead of being ignored.
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                // The error shows the resource's own message resource along with a
                // ResourceMessageTask built from the same resource; the code, 12 here, differs in
                // each branch.
                baseActivity.showError(res.getMsgRes(), new ResourceMessageTask(baseActivity, res, 12));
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
                    // Clearing chats reports success without inspecting the resource data.
                    baseActivity.showMessage(this.items.size() == 1 ? R.string.chat_successfully_cleared : R.string.chats_successfully_cleared);
                    return;
                }
                if (ordinal2 == 2) {
                    BaseActivity.showLoading(baseActivity);
                    return;
                }
                if (ordinal2 != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                baseActivity.showError(res.getMsgRes(), new ResourceMessageTask(baseActivity, res, 8));
                return;
            }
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
                    baseActivity.showMessage(this.items.size() == 1 ? R.string.contact_successfully_deleted : R.string.contacts_successfully_deleted);
                    return;
                }
                if (ordinal3 == 2) {
                    BaseActivity.showLoading(baseActivity);
                    return;
                }
                if (ordinal3 != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                baseActivity.showError(res.getMsgRes(), new ResourceMessageTask(baseActivity, res, 1));
                return;
            }
            // Kind 2 and this default branch show the same success messages and differ only in the
            // code given to ResourceMessageTask on error.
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
                    baseActivity.showMessage(this.items.size() == 1 ? R.string.contact_successfully_deleted : R.string.contacts_successfully_deleted);
                    return;
                }
                if (ordinal4 == 2) {
                    BaseActivity.showLoading(baseActivity);
                    return;
                }
                if (ordinal4 != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                baseActivity.showError(res.getMsgRes(), new ResourceMessageTask(baseActivity, res, 6));
                return;
            }
        }
    }
}
