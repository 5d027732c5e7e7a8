/*
 * Dispatches a chosen item of a chat message's menu to the matching action on ChatActivity, picked
 * by item id in one if-else chain; ids that match no branch do nothing. Some branches work
 * locally: they set the message as the reply target, copy its text to the clipboard, load it into
 * the input for editing, or open an alert dialog. The rest pass the sender, or for report messages
 * the reporter, to moderation methods on the activity or ContactUpdateEvent. These calls take the
 * sender or reporter as a one-element list, along with the checked flag, a number and the message
 * uid.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.widget.FrameLayout
import app.chat.viewmodel.AppSingletonFactory
import chat.pechpech.model.entity.Message
import chat.pechpech.model.entity.ReportMessage
import chat.pechpech.view.ChatActivity
import com.google.android.material.checkbox.MaterialCheckBox
import databinding.DialogBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Holds no state beyond activity, so each call reads activity.viewModel and activity.dialog
 * afresh.
 */
class MessageActionHandler(val activity: ChatActivity) : (Message, Int, Boolean, String) -> Unit {

    /**
     * The checked flag reaches only the moderation calls, and mediaPath reaches only
     * restrictMedia; the reply, copy, processing, edit and dialog branches ignore both.
     */
    override fun invoke(message: Message, itemId: Int, checked: Boolean, mediaPath: String) {
        if (itemId == 2131362628) {
            // Clearing editMessage first keeps reply and edit from both being set; the edit branch
            // does the reverse by nulling replyMessage.
            activity.viewModel.editMessage = null
            // The reply preview gets ChatActionLambda built with 7, while the edit preview uses
            // 10, so each preview carries its own callback.
            activity.showMessagePreview(message, ChatActionLambda(activity, 7))
            activity.viewModel.replyMessage = message
        } else if (itemId == 2131362076) {
            val senderName = message.senderName
            val text = message.text
            // The clip label is the sender name and the clip text is the message text.
            val systemService = activity.getSystemService("clipboard")
            (systemService as ClipboardManager).setPrimaryClip(ClipData.newPlainText(senderName, text))
        } else if (itemId == 2131362634) {
            // Hands processMessages a one-element list with this message and an
            // AppSingletonFactory built with 11.
            activity.processMessages(activity.viewModel, listOf(message), AppSingletonFactory(11))
        } else if (itemId == 2131362155) {
            activity.binding.messageInput.setText(message.text)
            // Moves the cursor to the end of the text just set; for example, after "hello" the
            // caret sits at index 5.
            activity.binding.messageInput.setSelection(message.text.length)
            activity.viewModel.replyMessage = null
            // The preview shows messageCopy with senderName replaced by a string resource, while
            // editMessage is set to the message passed in, not the copy.
            val messageCopy = message.copy()
            messageCopy.senderName = activity.getString(2131951815)
            activity.showMessagePreview(messageCopy, ChatActionLambda(activity, 10))
            activity.viewModel.editMessage = message
        } else if (itemId == 2131362098) {
            // Any dialog the activity still holds is dismissed first; the newly shown dialog takes
            // its place at the end.
            val currentDialog = activity.dialog
            if (currentDialog != null) {
                currentDialog.dismiss()
            }
            val builder = MaterialAlertDialogBuilder(activity, 2132017502)
            builder.setTitle(2131951802)
            // A null listener means the negative button only closes the dialog; setNegativeButton
            // returns the same builder, so params and dialogBuilder are one object.
            val dialogBuilder = builder.setNegativeButton(2131952106, null)
            val params = dialogBuilder
            // Group chats get only a message and ChatDialogClickListener. Other chats also get an
            // inflated view whose checkbox starts checked and is labelled with the chat room name,
            // and that binding goes to MessageCheckClickListener.
            if (activity.viewModel.chatRoom.isGroup) {
                params.setMessage(activity.getString(2131951669))
                dialogBuilder.setPositiveButton(2131952310, ChatDialogClickListener(activity, message))
            } else {
                val dialogBinding = DialogBinding.inflate(activity.layoutInflater)
                (dialogBinding.checkBox as MaterialCheckBox).setChecked(true)
                (dialogBinding.checkBox as MaterialCheckBox).setText(activity.getString(2131951656, activity.viewModel.chatRoom.name))
                val previousDialog = activity.dialog
                if (previousDialog != null) {
                    previousDialog.dismiss()
                }
                params.setMessage(activity.getString(2131951668))
                dialogBuilder.setView(dialogBinding.root as FrameLayout)
                dialogBuilder.setPositiveButton(2131952310, MessageCheckClickListener(activity, message, dialogBinding))
            }
            // show() builds and displays the dialog; storing it lets the next call dismiss it.
            activity.dialog = dialogBuilder.show()
        } else if (itemId == 2131362107) {
            // Five items call restrictMedia. The first three differ only in the number passed (60,
            // 720 or 1440) and use byte -1; the last two pass 0 with byte 1 or 0.
            ContactUpdateEvent.restrictMedia(activity, activity.viewModel, checked, listOf(message.sender), mediaPath, 60, (-1).toByte(), message.uid)
        } else if (itemId == 2131362105) {
            ContactUpdateEvent.restrictMedia(activity, activity.viewModel, checked, listOf(message.sender), mediaPath, 720, (-1).toByte(), message.uid)
        } else if (itemId == 2131362106) {
            ContactUpdateEvent.restrictMedia(activity, activity.viewModel, checked, listOf(message.sender), mediaPath, 1440, (-1).toByte(), message.uid)
        } else if (itemId == 2131362641) {
            ContactUpdateEvent.restrictMedia(activity, activity.viewModel, checked, listOf(message.sender), mediaPath, 0, 1.toByte(), message.uid)
        } else if (itemId == 2131362626) {
            ContactUpdateEvent.restrictMedia(activity, activity.viewModel, checked, listOf(message.sender), mediaPath, 0, 0.toByte(), message.uid)
        } else if (itemId == 2131362037) {
            // restrictSenders here, and limitSenders below, each have four items passing 60, 180,
            // 300 or 0.
            activity.restrictSenders(activity.viewModel, checked, listOf(message.sender), 60, message.uid)
        } else if (itemId == 2131362038) {
            activity.restrictSenders(activity.viewModel, checked, listOf(message.sender), 180, message.uid)
        } else if (itemId == 2131362039) {
            activity.restrictSenders(activity.viewModel, checked, listOf(message.sender), 300, message.uid)
        } else if (itemId == 2131362622) {
            activity.restrictSenders(activity.viewModel, checked, listOf(message.sender), 0, message.uid)
        } else if (itemId == 2131362102) {
            activity.limitSenders(activity.viewModel, checked, listOf(message.sender), 60, message.uid)
        } else if (itemId == 2131362103) {
            activity.limitSenders(activity.viewModel, checked, listOf(message.sender), 180, message.uid)
        } else if (itemId == 2131362104) {
            activity.limitSenders(activity.viewModel, checked, listOf(message.sender), 300, message.uid)
        } else if (itemId == 2131362623) {
            activity.limitSenders(activity.viewModel, checked, listOf(message.sender), 0, message.uid)
        } else if (itemId == 2131362459) {
            // The suspend, warn and flag calls also receive the message itself; the suspend items
            // pass 60, 360, 720, 1440 or 0.
            activity.suspendSendersForMessage(activity.viewModel, checked, listOf(message.sender), 60, message, message.uid)
        } else if (itemId == 2131362460) {
            activity.suspendSendersForMessage(activity.viewModel, checked, listOf(message.sender), 360, message, message.uid)
        } else if (itemId == 2131362457) {
            activity.suspendSendersForMessage(activity.viewModel, checked, listOf(message.sender), 720, message, message.uid)
        } else if (itemId == 2131362458) {
            activity.suspendSendersForMessage(activity.viewModel, checked, listOf(message.sender), 1440, message, message.uid)
        } else if (itemId == 2131362840) {
            activity.suspendSendersForMessage(activity.viewModel, checked, listOf(message.sender), 0, message, message.uid)
        } else if (itemId == 2131362307) {
            // The warn items and the flag items below pass 5, 15, 30 or 0.
            activity.warnSendersForMessage(activity.viewModel, checked, listOf(message.sender), 5, message, message.uid)
        } else if (itemId == 2131362305) {
            activity.warnSendersForMessage(activity.viewModel, checked, listOf(message.sender), 15, message, message.uid)
        } else if (itemId == 2131362306) {
            activity.warnSendersForMessage(activity.viewModel, checked, listOf(message.sender), 30, message, message.uid)
        } else if (itemId == 2131362868) {
            activity.warnSendersForMessage(activity.viewModel, checked, listOf(message.sender), 0, message, message.uid)
        } else if (itemId == 2131362465) {
            activity.flagSendersForMessage(activity.viewModel, checked, listOf(message.sender), 5, message, message.uid)
        } else if (itemId == 2131362463) {
            activity.flagSendersForMessage(activity.viewModel, checked, listOf(message.sender), 15, message, message.uid)
        } else if (itemId == 2131362464) {
            activity.flagSendersForMessage(activity.viewModel, checked, listOf(message.sender), 30, message, message.uid)
        } else if (itemId == 2131362841) {
            activity.flagSendersForMessage(activity.viewModel, checked, listOf(message.sender), 0, message, message.uid)
        } else if (itemId == 2131362249) {
            // The ban items pass 60, 1440, 10080, 43200 or 0.
            activity.banSenders(activity.viewModel, checked, listOf(message.sender), 60, message.uid)
        } else if (itemId == 2131362248) {
            activity.banSenders(activity.viewModel, checked, listOf(message.sender), 1440, message.uid)
        } else if (itemId == 2131362251) {
            activity.banSenders(activity.viewModel, checked, listOf(message.sender), 10080, message.uid)
        } else if (itemId == 2131362250) {
            activity.banSenders(activity.viewModel, checked, listOf(message.sender), 43200, message.uid)
        } else if (itemId == 2131362624) {
            activity.banSenders(activity.viewModel, checked, listOf(message.sender), 0, message.uid)
        } else if (itemId == 2131362281) {
            // Removal takes no number; the uid is passed and the last argument is null.
            activity.removeSenders(activity.viewModel, checked, listOf(message.sender), message.uid, null)
        } else if (itemId == 2131362469) {
            // Only a ReportMessage has reporterUser. For any other message this id still matches
            // but nothing happens; for the last penalize item the type check sits in the
            // condition, so the chain just ends.
            if (message is ReportMessage) {
                // The penalize items pass 5, 15, 30 or 0 and target the reporter, not the sender.
                activity.penalizeReporters(activity.viewModel, checked, listOf(message.reporterUser), 5, message.uid)
            }
        } else if (itemId == 2131362467) {
            if (message is ReportMessage) {
                activity.penalizeReporters(activity.viewModel, checked, listOf(message.reporterUser), 15, message.uid)
            }
        } else if (itemId == 2131362468) {
            if (message is ReportMessage) {
                activity.penalizeReporters(activity.viewModel, checked, listOf(message.reporterUser), 30, message.uid)
            }
        } else if (itemId == 2131362842 && message is ReportMessage) {
            activity.penalizeReporters(activity.viewModel, checked, listOf(message.reporterUser), 0, message.uid)
        }
    }

    /** The item itemId of message's menu was chosen (invoke, as the menus name it). */
    fun onAction(message: Message, itemId: Int, checked: Boolean, mediaPath: String) =
        invoke(message, itemId, checked, mediaPath)
}
