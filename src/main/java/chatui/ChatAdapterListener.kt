package chatui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.viewModelScope
import app.chat.viewmodel.DeleteMessageJob
import chat.pechpech.R
import chat.pechpech.model.entity.Message
import chat.pechpech.view.ChatActivity
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

/**
 * The actions of a message's menu in the chat: reply, copy (the clip is labelled with the
 * sender's name), edit (the user's own text), and delete. In a private chat deleting offers, checked
 * at first, to delete the message for the other side too; otherwise it goes from this device only.
 */
class ChatAdapterListener(private val activity: ChatActivity) {

    fun onAction(message: Message, itemId: Int, checked: Boolean, mediaPath: String) {
        when (itemId) {
            R.id.reply -> activity.replyTo(message)
            R.id.copy -> {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(message.senderName, message.text))
            }
            R.id.edit -> activity.editMessage(message)
            R.id.delete -> confirmDelete(message)
            // Report and the admin's items go to the app's message actions.
            else -> app.ui.MessageActionHandler(activity).onAction(message, itemId, checked, mediaPath)
        }
    }

    operator fun invoke(message: Message, itemId: Int, checked: Boolean, mediaPath: String) =
        onAction(message, itemId, checked, mediaPath)

    /** The upload of a message's media was cancelled: the message goes. */
    fun onCancel(message: Message) = delete(message, false)

    private fun confirmDelete(message: Message) {
        val vm = activity.viewModel()
        activity.dialog?.dismiss()
        val builder = MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.delete_message)
            .setNegativeButton(R.string.no, null)
        val contact = vm.contact
        if (contact.isUser && message.transfer.toInt() == 1) {
            val checkBox = MaterialCheckBox(activity)
            checkBox.isChecked = true
            checkBox.text = activity.getString(R.string.also_delete_for, contact.name)
            val frame = FrameLayout(activity)
            val padding = (activity.resources.displayMetrics.density * 20).toInt()
            frame.setPadding(padding, 0, padding, 0)
            frame.addView(checkBox)
            builder.setMessage(R.string.are_you_sure_delete_message)
                .setView(frame)
                .setPositiveButton(R.string.yes) { _, _ -> delete(message, checkBox.isChecked) }
        } else {
            builder.setMessage(if (contact.isGroup) R.string.are_you_sure_delete_message_group else R.string.are_you_sure_delete_message)
                .setPositiveButton(R.string.yes) { _, _ -> delete(message, false) }
        }
        activity.dialog = builder.show()
    }

    // forBoth tells the other side too; otherwise the message goes from this device only.
    private fun delete(message: Message, forBoth: Boolean) {
        val vm = activity.viewModel()
        vm.viewModelScope.launch(vm.dispatcher) {
            if (forBoth) DeleteMessageJob.run(vm, message) else vm.removeLocally(message)
        }
    }
}
