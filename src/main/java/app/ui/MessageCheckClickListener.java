/*
 * Handles a dialog button click by sending the stored message through the chat view model. The
 * dialog's check box state is passed as the anonymous flag. The send runs as a SendMessageJob on
 * App.applicationScope with the view model's dispatcher, so onClick returns right away and the
 * send is not tied to the activity.
 */
package app.ui;

import android.content.DialogInterface;

import app.chat.viewmodel.ChatViewModel2;
import app.chat.viewmodel.SendMessageJob;
import app.dialog.DialogBinding;

import chat.pechpech.App;
import chat.pechpech.model.entity.Message;
import chat.pechpech.view.ChatActivity;

import com.google.android.material.checkbox.MaterialCheckBox;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MessageCheckClickListener implements DialogInterface.OnClickListener
{

    public final ChatActivity activity;
    public final Message message;
    public final DialogBinding dialogBinding;

    public MessageCheckClickListener(ChatActivity activity, Message message, DialogBinding dialogBinding) {
        this.activity = activity;
        this.message = message;
        this.dialogBinding = dialogBinding;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int num) {
        int defaultCode = ChatActivity.defaultCode;
        ChatViewModel2 vm = this.activity.getViewModel();
        // The check box is read when the click happens, so the state the user left it in is the
        // one sent.
        boolean isAnonymous = ((MaterialCheckBox) this.dialogBinding.checkBox).isChecked();
        Message message = this.message;
        // Throws on a null message before any job is launched.
        Intrinsics.checkNotNullParameter(message, "message");
        BuildersKt.launch(App.applicationScope, vm.dispatcher, CoroutineStart.DEFAULT, new SendMessageJob(vm, message, isAnonymous, null));
    }
}
