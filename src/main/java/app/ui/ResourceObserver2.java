/*
 * Turns each Resource emitted for a ContactUpdateEvent operation into UI feedback. onChanged casts
 * the value to Resource, requires it to be non-null, and switches on the raw ordinal of its
 * status. Ordinal 0 dismisses the host's loadingDialog if one exists and shows a message. Ordinal
 * 1 passes getMsgRes to showError with a ResourceMessageTask, and ordinal 2 calls showLoading. Any
 * other ordinal throws NoWhenBranchMatchedException. The variant fixed at construction only
 * changes which message IDs and which ResourceMessageTask variant are used, while items and count
 * choose among four IDs.
 */
package app.ui;

import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.Observer;

import app.callbacks.ResourceMessageTask;
import chat.pechpech.model.entity.Resource;

import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ResourceObserver2 implements Observer {
    /**
     * Values 0 to 5 select a specific case; any other value falls to the default case.
     */
    public final int variant;
    public final ContactUpdateEvent host;
    /**
     * Only its size is read: exactly 1 picks the single-item IDs, and any other size, 0 included,
     * picks the multi-item ones.
     */
    public final List items;
    /**
     * Zero or negative picks the first ID of each pair; positive picks the second.
     */
    public final int count;

    public ResourceObserver2(ContactUpdateEvent host, List items, int count, int variant) {
        this.variant = variant;
        this.host = host;
        this.items = items;
        this.count = count;
    }

    @Override
    public final void onChanged(Object value) {
        int variant = this.variant;
        // A null value passes this cast and is then rejected by checkNotNullParameter; a value
        // that is not a Resource fails the cast itself.
        Resource resource = (Resource) value;
        switch (variant) {
            case 0: {
                Intrinsics.checkNotNullParameter(resource, "res");
                ContactUpdateEvent host = this.host;
                // The raw ordinal is used, so these cases depend on the declaration order of
                // Resource.Status.
                switch (resource.getStatus().ordinal()) {
                    case 0: {
                        AppCompatDialog dialog = host.loadingDialog;
                        // loadingDialog may be null, in which case there is nothing to dismiss.
                        if (dialog != null) dialog.dismiss();
                        int size = items.size();
                        int count = this.count;
                        // Example: items of size 3 with count 0 gives size != 1 and count <= 0, so
                        // 2131952271; size 1 with count 2 gives 2131951675.
                        host.showMessage(size == 1 ? count <= 0 ? 2131951678 : 2131951675 : count <= 0 ? 2131952271 : 2131952268);
                        break;
                    }
                    case 1:
                        // Variant 0 hands ResourceMessageTask variant 5 the host and the failed
                        // resource.
                        host.showError(resource.getMsgRes(), new ResourceMessageTask(host, resource, 5));
                        break;
                    case 2:
                        ContactUpdateEvent.showLoading(host);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(resource, "res");
                ContactUpdateEvent host = this.host;
                switch (resource.getStatus().ordinal()) {
                    case 0: {
                        AppCompatDialog dialog = host.loadingDialog;
                        if (dialog != null) dialog.dismiss();
                        int size = items.size();
                        int count = this.count;
                        // Variants 1 and 3 and the default case share these four IDs and differ
                        // only in their ResourceMessageTask variant: 11, 7 and 9.
                        host.showMessage(size == 1 ? count <= 0 ? 2131951677 : 2131951676 : count <= 0 ? 2131952270 : 2131952269);
                        break;
                    }
                    case 1:
                        host.showError(resource.getMsgRes(), new ResourceMessageTask(host, resource, 11));
                        break;
                    case 2:
                        ContactUpdateEvent.showLoading(host);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(resource, "res");
                ContactUpdateEvent host = this.host;
                switch (resource.getStatus().ordinal()) {
                    case 0: {
                        AppCompatDialog dialog = host.loadingDialog;
                        if (dialog != null) dialog.dismiss();
                        int size = items.size();
                        int count = this.count;
                        // Variants 2, 4 and 5 share the zero-count IDs 2131952308 and 2131952276;
                        // only their positive-count IDs differ.
                        host.showMessage(size == 1 ? count <= 0 ? 2131952308 : 2131952157 : count <= 0 ? 2131952276 : 2131952159);
                        break;
                    }
                    case 1:
                        host.showError(resource.getMsgRes(), new ResourceMessageTask(host, resource, 4));
                        break;
                    case 2:
                        ContactUpdateEvent.showLoading(host);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(resource, "res");
                ContactUpdateEvent host = this.host;
                switch (resource.getStatus().ordinal()) {
                    case 0: {
                        AppCompatDialog dialog = host.loadingDialog;
                        if (dialog != null) dialog.dismiss();
                        int size = items.size();
                        int count = this.count;
                        host.showMessage(size == 1 ? count <= 0 ? 2131951677 : 2131951676 : count <= 0 ? 2131952270 : 2131952269);
                        break;
                    }
                    case 1:
                        host.showError(resource.getMsgRes(), new ResourceMessageTask(host, resource, 7));
                        break;
                    case 2:
                        ContactUpdateEvent.showLoading(host);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(resource, "res");
                ContactUpdateEvent host = this.host;
                switch (resource.getStatus().ordinal()) {
                    case 0: {
                        AppCompatDialog dialog = host.loadingDialog;
                        if (dialog != null) dialog.dismiss();
                        int size = items.size();
                        int count = this.count;
                        host.showMessage(size == 1 ? count <= 0 ? 2131952308 : 2131952093 : count <= 0 ? 2131952276 : 2131952097);
                        break;
                    }
                    case 1:
                        // Variant 4 passes ResourceMessageTask variant 2 on error.
                        host.showError(resource.getMsgRes(), new ResourceMessageTask(host, resource, 2));
                        break;
                    case 2:
                        ContactUpdateEvent.showLoading(host);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(resource, "res");
                ContactUpdateEvent host = this.host;
                switch (resource.getStatus().ordinal()) {
                    case 0: {
                        AppCompatDialog dialog = host.loadingDialog;
                        if (dialog != null) dialog.dismiss();
                        int size = items.size();
                        int count = this.count;
                        host.showMessage(size == 1 ? count <= 0 ? 2131952308 : 2131952307 : count <= 0 ? 2131952276 : 2131952275);
                        break;
                    }
                    case 1:
                        // Variant 5 passes ResourceMessageTask variant 3 on error.
                        host.showError(resource.getMsgRes(), new ResourceMessageTask(host, resource, 3));
                        break;
                    case 2:
                        ContactUpdateEvent.showLoading(host);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return;
            }
            // Reached for any variant outside 0 to 5, including negatives; it matches variants 1
            // and 3 except for ResourceMessageTask variant 9.
            default: {
                Intrinsics.checkNotNullParameter(resource, "res");
                ContactUpdateEvent host = this.host;
                switch (resource.getStatus().ordinal()) {
                    case 0: {
                        AppCompatDialog dialog = host.loadingDialog;
                        if (dialog != null) dialog.dismiss();
                        int size = items.size();
                        int count = this.count;
                        host.showMessage(size == 1 ? count <= 0 ? 2131951677 : 2131951676 : count <= 0 ? 2131952270 : 2131952269);
                        break;
                    }
                    case 1:
                        host.showError(resource.getMsgRes(), new ResourceMessageTask(host, resource, 9));
                        break;
                    case 2:
                        ContactUpdateEvent.showLoading(host);
                        break;
                    default:
                        // Any ordinal past 2 lands here and throws.
                        throw new NoWhenBranchMatchedException();
                }
                return;
            }
        }
    }
}
