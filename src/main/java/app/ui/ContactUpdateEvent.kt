package app.ui

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.chat.viewmodel.ChatViewModel2
import chat.pechpech.R
import chat.pechpech.model.entity.User
import app.util.StoreHolder
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Message
import chat.pechpech.model.entity.MessageCount
import chat.pechpech.model.entity.MessageCount_
import chat.pechpech.model.entity.Message_
import chat.pechpech.model.entity.Theme
import chat.pechpech.model.entity.Theme_
import chat.pechpech.view.ChatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * A screen that applies actions to contacts (blocking, bans, mutes) and shows their results
 * through the dialogs of BaseActivity. The companion holds the helpers its observers and the chat
 * screen call.
 */
abstract class ContactUpdateEvent : BaseActivity() {
    companion object {
        /**
         * Asks to confirm the chat action itemId on contacts, then runs it and onDone. R.id.delete
         * deletes the chats on this device: their messages, counts and themes; the list is read
         * again.
         */
        @JvmStatic
        @JvmOverloads
        fun show(
            activity: ChatActivity,
            viewModel: ChatViewModel2,
            contacts: List<Contact>,
            itemId: Int,
            fromReport: Boolean = false,
            onDone: (() -> Any?)? = null
        ) {
            if (itemId != R.id.delete) return
            activity.showConfirmDialog(R.string.profile_delete_chat, null) {
                val uids = contacts.map { it.uid }.toTypedArray()
                val ownerUid = viewModel.ownerUser()?.uid ?: ""
                StoreHolder.store.boxFor(Message::class.java)
                    .query(
                        Message_.receiverUid.oneOf(uids)
                            .or(Message_.receiverUid.equal(ownerUid).and(Message_.senderUid.oneOf(uids)))
                    )
                    .build()
                    .remove()
                StoreHolder.store.boxFor(MessageCount::class.java).query(MessageCount_.contactUid.oneOf(uids)).build().remove()
                StoreHolder.store.boxFor(Theme::class.java).query(Theme_.contactUid.oneOf(uids)).build().remove()
                viewModel.startLoad(true)
                onDone?.invoke()
            }
        }

        /** show in the form of a Kotlin default call: defaults is its argument mask. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun show(
            activity: ChatActivity,
            viewModel: ChatViewModel2,
            contacts: List<Contact>,
            itemId: Int,
            fromReport: Boolean,
            onDone: (() -> Any?)?,
            defaults: Int
        ) = show(activity, viewModel, contacts, itemId, fromReport, onDone)

        /**
         * Removes the profile photo mediaPath of users: status -1 keeps it hidden for minutes, 1
         * allows it again, 0 removes it.
         */
        @JvmStatic
        fun restrictMedia(
            activity: ChatActivity,
            viewModel: ChatViewModel2,
            fromReport: Boolean,
            users: List<User>,
            mediaPath: String,
            minutes: Int,
            status: Byte,
            reportMessageUid: String
        ) {
            activity.restrictMedia(viewModel, fromReport, users, mediaPath, minutes, status, reportMessageUid)
        }

        @JvmStatic
        fun showLoading(host: BaseActivity) {
            host.showLoading()
        }

        /**
         * Shows the chat screen's waiting dialog (timerDialog) while a connection is tried; the
         * caller dismisses it. One already open is replaced.
         */
        @JvmStatic
        fun start(activity: ChatActivity) {
            activity.timerDialog?.dismiss()
            if (activity.isFinishing || activity.isDestroyed) return
            val progress = CircularProgressIndicator(activity)
            progress.isIndeterminate = true
            val frame = FrameLayout(activity)
            val space = (activity.resources.displayMetrics.density * 24f).toInt()
            frame.setPadding(space, space, space, space)
            frame.addView(
                progress,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            )
            activity.timerDialog = MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.connecting_dots)
                .setView(frame)
                .setCancelable(false)
                .show()
        }
    }
}
