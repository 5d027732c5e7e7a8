/*
 * Wraps request-screen actions as Kotlin functions so dialogs and callbacks can run them later.
 * The actions are clearing the selection, starting deletion of all requests, refreshing contacts,
 * or scrolling to the top and dropping the highlight.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.bubble.ContactListAdapter;
import chat.pechpech.R;
import chat.pechpech.view.RequestActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Actions of {@code RequestActivity}, chosen by the case index.
 */
public final class RequestTask implements Function0 {

    public final int caseIndex;

    public final RequestActivity activity;

    public RequestTask(RequestActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                ((ContactListAdapter) activity.adapter).clearSelection();
                return Unit.INSTANCE;
            case 1:
                // A case 2 instance is passed as the action that clears the selection, so deleting
                // all requests also resets any selected rows.
                BaseActivity.showConfirm(activity, activity.getRequestViewModel(), activity.getRequestViewModel().requests, R.id.delete, true, new RequestTask(activity, 2), 16);
                return Unit.INSTANCE;
            case 2:
                // Same as case 0, without the cast to ContactListAdapter.
                activity.adapter.clearSelection();
                return Unit.INSTANCE;
            case 3:
                activity.getRequestViewModel().refreshContacts();
                return Unit.INSTANCE;
            default:
                ((RecyclerView) activity.binding.requestList).scrollToPosition(0);
                activity.adapter.highlightedItem = null;
                return Unit.INSTANCE;
        }
    }
}
