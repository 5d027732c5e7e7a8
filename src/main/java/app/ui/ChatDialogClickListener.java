/*
 * Serves several chat-screen dialog buttons from one class. The case index fixed at construction
 * picks the branch and sets the type the pending object must have. Case 0 runs a pending action
 * and turns off the safe-photo notice flag. Case 1 opens a delete confirmation for the contact's
 * group when the event is checked. Any other case resends a message in a coroutine on the
 * application scope, using the view model's dispatcher.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import chat.pechpech.App;
import chat.pechpech.R;
import chat.pechpech.model.entity.Message;
import chat.pechpech.view.ChatActivity;
import app.util.GroupFactory;
import app.util.PrefsHolder;
import app.chat.viewmodel.AppSingletonFactory;
import app.chat.viewmodel.ChatViewModel2;
import viewmodel.ContactEvent;
import app.chat.viewmodel.SendMessageJob;
import kotlinx.coroutines.CoroutineStart;

/**
 * Dialog button handler of {@code ChatActivity}; the case index selects the action.
 */
public final class ChatDialogClickListener implements DialogInterface.OnClickListener {

    public final int caseIndex;

    /**
     * Its runtime type must match the case: a ChatActionLambda for 0, a ContactEvent for 1 and a
     * Message otherwise, or the cast throws ClassCastException.
     */
    public final Object pending;

    public final ChatActivity activity;

    /**
     * Shortcut for the message-resend branch, which case 2 reaches through the default label.
     */
    public ChatDialogClickListener(ChatActivity activity, Message pending) {
        this.caseIndex = 2;
        this.pending = pending;
        this.activity = activity;
    }

    public ChatDialogClickListener(Object pending, ChatActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.pending = pending;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        switch (caseIndex) {
            case 0:
                ((ChatActionLambda) pending).invoke();
                activity.getChatViewModel();
                SharedPreferences.Editor editor = PrefsHolder.prefs.edit();
                editor.putBoolean("showSafePhotoMessage", false);
                editor.apply();
                return;
            case 1:
                ContactEvent event = (ContactEvent) pending;
                // An unchecked event closes the dialog without doing anything.
                if (event.checked) {
                    BaseActivity.showConfirm(activity, activity.getChatViewModel(), GroupFactory.getGroup(activity.getChatViewModel().contact), R.id.delete, false, new AppSingletonFactory(11), 48);
                }
                return;
            default:
                Message message = (Message) pending;
                ChatViewModel2 viewModel = activity.getChatViewModel();
                // A null message fails here with an exception before any coroutine is launched.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
                kotlinx.coroutines.BuildersKt.launch(App.applicationScope, viewModel.dispatcher, CoroutineStart.DEFAULT, new SendMessageJob(viewModel, message, true, null));
        }
    }

}
