/*
 * Applies an incoming delete to the local object store while holding MessageDispatcher.mutex, so
 * it never interleaves with other code that takes that lock. The stored copy is looked up by uid
 * and changed only when its sender matches the incoming one. The sender's contact preview is then
 * synced, and so is the self contact in the private-request case, before contact and message
 * events are emitted. The platform channel is told "messageReceived" with the uid whether a match
 * was found, was skipped, or an exception was thrown.
 */
package app.messaging

import android.app.NotificationManager
import android.content.Context
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Message
import chat.pechpech.model.entity.Message_
import common.ContextHolder
import common.StoreHolder
import repository.ContactRepository

// Handles a deleted message. Marks the stored message as Type:20 (deleted),
// updates the conversation preview if it pointed at that message, cancels the
// contact's notification and reports the change.
internal suspend fun handleMessageDelete(message: Message) {
    // The outer finally releases the mutex even if a Throwable that is not an Exception gets past
    // the inner catch, so later handlers are not blocked.
    val lock = MessageDispatcher.mutex
    lock.lock()
    try {
    try {
        // Mark the target message as deleted (Type: 20).
        val box = StoreHolder.store.boxFor(Message::class.java)
        val targetMessage = box.query(Message_.uid.equal(message.uid)).build().findFirst() as Message?
        targetMessage?.takeIf { it.senderUid == message.senderUid }?.let {
            it.type = 20
            it.delivery = 2
            it.bubble = 4
            StoreHolder.store.boxFor(Message::class.java).put(it)

            val senderContact = ContactRepository.findByUid(message.senderUid)
            senderContact?.let { contact ->
                if (contact.messageUid == it.uid) {
                    contact.messageType = 20
                    ContactRepository.save(contact)

                    var self: Contact? = null
                    // When the contact is the private-request contact returned by pvContact, its
                    // new preview is copied into the self contact, which is passed along in the
                    // event.
                    if (contact.isPvRequest) {
                        val myPvContact = ContactRepository.pvContact()
                        if (myPvContact?.uid == contact.uid) {
                            self = ContactRepository.selfContact()
                            self?.let { s ->
                                s.setMessage(contact.message())
                                ContactRepository.save(s)
                            }
                        }
                    }

                    MessageDispatcher.contactUpdates.emit(ContactUpdateEvent(contact, false, self, 2))
                }

                if (!MessageDispatcher.isAppInForeground()) {
                    val context = ContextHolder.appContext()
                    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // The id is a Long narrowed to Int, so this cancels only a notification posted
                    // under that same Int id.
                    val contactId = contact.id.toInt()
                    notificationManager.cancel(contactId)
                }
            }

            MessageDispatcher.messageEvents.emit(MessageEvent(it))
        }
        MessageDispatcher.channel?.invokeMethod("messageReceived", message.uid)
    } catch (e: Exception) {
        e.printStackTrace()
        MessageDispatcher.channel?.invokeMethod("messageReceived", message.uid)
    }
    } finally {
        lock.unlock(null)
    }
}
