/*
 * Handles the clicks of the chat screen, with the integer passed at construction choosing which
 * single behaviour an instance performs. The behaviours are: opening a profile, jumping to the
 * newest message, building the options popup, the safe-photo prompt, the attach and feature
 * sheets, the emoji/keyboard switch, and a delete-then-action step. Every branch reads or changes
 * state held by the ChatActivity: its view model's contact, its view binding, its scroll listener,
 * its unread counter and its saved dialog. Each branch runs on the click itself and keeps no state
 * of its own between clicks.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.callbacks.AttachBottomDialog
import app.callbacks.ChatFeatureDialog
import app.callbacks.ContactMenuListener
import chat.pechpech.R
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Contact_
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.view.ChatActivity
import chat.pechpech.view.ProfileActivity
import chat.pechpech.view.ProfileGroupActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import common.PrefsHolder
import common.StoreHolder
import media.MediaUtils

/**
 * Action codes 0 to 7 each select a branch; any other value falls through to a back press.
 */
class ChatMenuClickListener(private val activity: ChatActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // The view model's contact decides the target screen: a user is passed whole under
                // "contact", otherwise only its group is passed under "group".
                val contact = activity.viewModel().contact
                if (contact.isUser()) {
                    Intent(activity, ProfileActivity::class.java).also {
                        it.putExtra("contact", contact)
                        activity.startActivity(it)
                    }
                } else {
                    val group = contact.group
                    Intent(activity, ProfileGroupActivity::class.java).also {
                        it.putExtra("group", group)
                        activity.startActivity(it)
                    }
                }
            }

            1 -> {
                // The activity's current listener is detached before a ChatScrollListener in mode
                // 1 is attached, so the two don't both react to this scroll.
                activity.binding.messageList.removeOnScrollListener(activity.scrollListener)
                activity.binding.messageList.addOnScrollListener(ChatScrollListener(activity, 1))
                // jump to the last message
                activity.binding.messageList.scrollToPosition(
                    activity.messageAdapter.itemCount - 1
                )
                // Once the list has jumped to the end, the unread count is reset and the button
                // and badge are hidden together, so they stay consistent.
                activity.newMessageCount = 0
                activity.binding.scrollToBottomButton.visibility = View.INVISIBLE
                activity.binding.counterBadge.visibility = View.INVISIBLE
            }

            2 -> {
                val uid = activity.viewModel().contact.uid
                // The contact is looked up in the ObjectBox store by uid, so muted, blocked and
                // rank come from the stored entity; the result is null when no stored row matches.
                val contactObj = StoreHolder.store.boxFor(Contact::class.java).query(Contact_.uid.equal(uid)).build().findFirst()
                val popup = MediaUtils.createIconMenu(activity, activity.binding.menuAnchor,
                    when {
                    contactObj == null -> R.menu.menu_chat
                    contactObj.isPvGroup -> R.menu.menu_pv_group
                    else -> R.menu.menu_group
                })
                popup.menu.removeItem(R.id.delete_me)
                // For a group contact, every item except report_contact is hidden, so report is
                // the only visible entry and ChatMenuListener handles it.
                if (activity.viewModel().contact.isGroup()) {
                    for (i in 0 until popup.menu.size()) {
                        if (popup.menu.getItem(i).itemId != R.id.report_contact) popup.menu.getItem(i).isVisible = false
                    }
                    popup.setOnMenuItemClickListener(ChatMenuListener(activity))
                    popup.show()
                } else {
                    when {
                        // The block_contact item acts as the mute switch: a stored contact that is
                        // muted shows the unmute icon and title, while a missing or unmuted one
                        // shows mute.
                        contactObj?.muted == true -> popup.menu.findItem(R.id.block_contact)?.setIcon(R.drawable.ic_round_notifications_none_24)?.setTitle(R.string.popup_unmute)
                        else -> popup.menu.findItem(R.id.block_contact)?.setIcon(R.drawable.ic_round_notifications_off_24)?.setTitle(
                            R.string.popup_mute
                        )
                    }
                    popup.menu.findItem(R.id.delete_me)?.setTitle(when {
                        contactObj?.blocked == true -> R.string.popup_unblock
                        else -> R.string.popup_block
                    })

                    popup.menu.findItem(R.id.delete_chat)?.isVisible = false
                    // With no owner user a default OwnerUser is used, and with no stored contact
                    // rank 1 is passed to isAdminTo.
                    val owner = activity.viewModel().ownerUser() ?: OwnerUser()
                    if(owner.isAdminTo(contactObj?.rank ?: 1)) {
                        // The admin group is shown first, then each admin entry is hidden again
                        // unless the owner's matching permission flag is true.
                        popup.menu.setGroupVisible(R.id.group_admin, true)
                        popup.menu.findItem(R.id.menu_update_credit)?.isVisible = owner.adminRechargeCredit
                        popup.menu.findItem(R.id.menu_delete_user)?.isVisible = owner.adminFire
                        popup.menu.findItem(R.id.menu_hide_group)?.isVisible = owner.adminHideGroup
                        popup.menu.findItem(R.id.menu_mute)?.isVisible = owner.adminMutePv
                        popup.menu.findItem(R.id.menu_correct_gender)?.isVisible = owner.adminGenderCorrection
                    } else {
                        popup.menu.setGroupVisible(R.id.group_admin, false)
                    }
                    // ContactMenuListener gets code 13 and the stored contact, which may be null.
                    popup.setOnMenuItemClickListener(ContactMenuListener(activity, 13, contactObj))
                    popup.show()
                }
            }

            3 -> {
                // The action is built once, so the dialog's positive button and the no-dialog path
                // run the same ChatActionLambda with code 5.
                val positiveLambda = ChatActionLambda(activity, 5)
                // The preference defaults to true, so the prompt appears unless the key is stored
                // as false.
                if (PrefsHolder.prefs.getBoolean("showSafePhotoMessage", true)) {
                    // Any previous prompt is dismissed before the field is overwritten, so at most
                    // one of these dialogs stays open.
                    activity.safePhotoDialog?.dismiss()
                    activity.safePhotoDialog = MaterialAlertDialogBuilder(activity).apply {
                        setTitle(R.string.popup_paint_a_chelas_rights)
                        setMessage(
                            activity.getString(R.string.safe_spot_message, activity.viewModel().ownerUser()?.name ?: "...")
                        )
                        setPositiveButton(
                            R.string.popup_paint_a_chelas_rights, ChatDialogClickListener(positiveLambda, activity, 0)
                        )
                        setNegativeButton(R.string.action_no, null)
                    }.show()
                } else {
                    positiveLambda.invoke()
                }
            }

            4 -> {
                // The keyboard is hidden only when a view has focus, because its window token is
                // needed; the attach sheet opens afterwards.
                val currentFocus = activity.currentFocus
                if (currentFocus != null) {
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                }
                AttachBottomDialog().show(activity.supportFragmentManager, null)
            }

            5 -> {
                // While the view model reports a current block, a confirm dialog that runs
                // ChatActionLambda with code 3 replaces the feature dialog.
                if (activity.viewModel().currentBlock() != null) {
                    val message = activity.getString(2131951694)
                    showConfirmDialog(activity, 2131952267, message, ChatActionLambda(activity, 3))
                } else {
                    val currentFocus = activity.currentFocus
                    if (currentFocus != null) {
                        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                    }
                    ChatFeatureDialog().show(activity.supportFragmentManager, null)
                }
            }

            6 -> {
                // When the emoji layout is showing and the keyboard is not open, the edit text
                // takes focus and the soft keyboard is requested, and the method returns before
                // the toggle; in every other case the popup is toggled.
                if (activity.binding.emojiLayout.isShowing()) {
                    val emojiLayout = activity.binding.emojiLayout
                    val popupView = emojiLayout.popupView
                    if (popupView == null || !popupView.isKeyboardOpen) {
                        popupView!!.editText.isFocusable = true
                        popupView.editText.requestFocus()
                        (popupView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .showSoftInput(popupView.editText, InputMethodManager.SHOW_IMPLICIT)
                        return
                    }
                }
                activity.binding.emojiLayout.popupView?.toggle()
            }

            7 -> {
                // The input's delete button click runs first, if the input view and button exist,
                // and ChatActionLambda with code 15 runs after it.
                activity.inputView?.delete?.callOnClick()
                activity.runAction(ChatActionLambda(activity, 15))
            }

            else -> activity.onBackPressedDispatcher.onBackPressed()
        }
    }

}
