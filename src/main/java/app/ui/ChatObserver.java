/*
 * Observes two streams of values for the chat screen, and the case index tells which payload
 * arrives. Case 0 reveals the menu button and its click handler once a non-null contact is
 * present. Any other case treats the payload as a Resource and maps its status to the loading
 * indicator, an error dialog or closing the loading dialog.
 */
package app.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import chat.pechpech.R;
import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.Resource;
import chat.pechpech.view.ChatActivity;

/**
 * Observes the contact and request results of {@code ChatActivity}.
 */
public final class ChatObserver implements Observer {

    public final int caseIndex;

    public final ChatActivity activity;

    public ChatObserver(ChatActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object p0) {
        ChatActivity activity = this.activity;
        switch (caseIndex) {
            case 0:
                // A null contact leaves the button as it is; this observer never hides it again.
                if (((Contact) p0) != null) {
                    activity.binding.menuButton.setImageResource(R.drawable.dots);
                    activity.binding.menuButton.setVisibility(View.VISIBLE);
                    activity.binding.menuButton.setOnClickListener(new ChatMenuClickListener(activity, 7));
                }
                return;
            default:
                Resource resource = (Resource) p0;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resource, "res");
                Resource.Status status = resource.getStatus();
                switch (status) {
                    case LOADING:
                        BaseActivity.showLoading(activity);
                        return;
                    case ERROR:
                        activity.showErrorDialog(resource.getMsgRes(), new ResourceMessageAction(activity, resource, 1));
                        return;
                    case SUCCESS:
                        androidx.appcompat.app.AppCompatDialog loadingDialog = activity.loadingDialog;
                        // The loading dialog may never have been created, hence the null check.
                        if (loadingDialog != null) loadingDialog.dismiss();
                        return;
                }
                // Reached only if Status has a value not handled above.
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

}
