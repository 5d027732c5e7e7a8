/*
 * Applies an incoming edit under MessageDispatcher.mutex, so it follows the same locking, sender
 * check, preview sync and channel reply as the delete handler. It also decides whether to notify.
 */
package app.messaging

import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Message
import chat.pechpech.model.entity.Message_
import app.chat.viewmodel.ChatViewModel2
import common.ContextHolder
import app.common.NotificationHelper
import common.StoreHolder
import repository.ContactRepository

// Handles an edited message. Updates the local message text and the
// conversation preview, and shows a notification unless that chat is open
// or ChatRuntime.isAppInForeground() holds.
internal suspend fun handleMessageEdit(message: Message) {
    val lock = MessageDispatcher.mutex
    lock.lock()
    try {
    try {
        val box = StoreHolder.store.boxFor(Message::class.java)
        val existing = box.query(Message_.uid.equal(message.uid)).build().findFirst() as Message?
        existing?.takeIf { it.senderUid == message.senderUid }?.let {
            it.text = message.text
            it.edited = message.edited
            it.delivery = 2
            it.bubble = 4
            StoreHolder.store.boxFor(Message::class.java).put(it)

            val contact = ContactRepository.findByUid(message.senderUid)
            contact?.let { c ->
                if (c.messageUid == it.uid) {
                    // The preview text is replaced only when the edited message is the contact's
                    // latest one; the stored message's text is updated either way.
                    c.message = message.text
                    ContactRepository.save(c)

                    var self: Contact? = null
                    if (c.isPvRequest) {
                        val myPv = ContactRepository.pvContact()
                        if (myPv?.uid == c.uid) {
                            self = ContactRepository.selfContact()
                            self?.let { s ->
                                s.setMessage(c.message())
                                ContactRepository.save(s)
                            }
                        }
                    }

                    MessageDispatcher.contactUpdates.emit(ContactUpdateEvent(c, false, self, 2))
                }

                val contactUid = c.uid
                // Notifies only when the chat open on screen is not this contact's and the app is
                // in the background. For example, with another contact's chat open and the app
                // backgrounded, a notification is shown even if the preview was not changed.
                if ((!ChatViewModel2.isChatOpen || ChatViewModel2.currentContactUid != contactUid)
                    && !MessageDispatcher.isAppInForeground()
                ) {
                    NotificationHelper.showMessageNotification(ContextHolder.appContext(), message, c, null)
                }
            }

            MessageDispatcher.messageEvents.emit(MessageEvent(it))
        }
        // The channel is called on success and in the catch block, so it always hears about the
        // uid once per call unless a non-Exception Throwable escapes.
        MessageDispatcher.channel?.invokeMethod("messageReceived", message.uid)
    } catch (e: Exception) {
        e.printStackTrace()
        MessageDispatcher.channel?.invokeMethod("messageReceived", message.uid)
    }
    } finally {
        lock.unlock(null)
    }
}
