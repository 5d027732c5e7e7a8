/*
 * One click listener serves three buttons of the request screen. Case 0 forwards to the back-press
 * dispatcher, case 1 asks for confirmation before deleting all requests, and any other case clears
 * the list's selection.
 */
package app.ui;

import android.view.View;

import app.chat.bubble.ContactListAdapter;
import chat.pechpech.R;
import chat.pechpech.view.RequestActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler of {@code RequestActivity}: back navigation, the delete-all dialog or clearing the selection.
 */
public final class RequestClickListener implements View.OnClickListener {

    public final int caseIndex;

    public final RequestActivity activity;

    public RequestClickListener(RequestActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                String title = activity.getString(R.string.deletion);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                // The confirm action is RequestTask case 1, which in turn opens the delete flow
                // for all requests of the view model.
                BaseActivity.showConfirmDialog(activity, R.string.delete_all_requests, title, new RequestTask(activity, 1));
                return;
            default:
                RequestActivity requestActivity = activity;
                ((ContactListAdapter) requestActivity.adapter).clearSelection();
        }
    }

}
