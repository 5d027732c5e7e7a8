package app.messaging

import app.common.NotificationHelper
import app.util.ContextHolder
import app.util.StoreHolder
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Contact_
import chat.pechpech.model.entity.Message
import chat.pechpech.model.entity.Message_
import core.ContactUnreadUpdater
import kotlinx.coroutines.sync.withLock

// What the runtime does with the messages that come in (handleIncomingMessage picks one by the
// message's kind). Each confirms the message to the server, so it is not delivered again.

/** A private message from a contact: stored, shown in the open chat and in the chat list. */
suspend fun OutgoingMessageSaver(message: Message) = storeReceived(message, null)

/** A private message from someone who is not a contact yet: it comes as a request. */
suspend fun IncomingMessageHandler2(message: Message, sender: Contact) = storeReceived(message, sender)

/** The sender deleted a message (it comes again as type 20): the stored copy shows as deleted. */
suspend fun RequestEventTask(message: Message) = handleMessageDelete(message)

/** A message the sender deleted, as the delete handler receives it. */
suspend fun MessageDeleteHandler(message: Message) = handleMessageDelete(message)

/** The sender edited a message: the stored copy takes the new text. */
suspend fun MessageEditHandler(message: Message) = handleMessageEdit(message)

/** A report about a message (type 60): kept with the reports of the chat it belongs to. */
suspend fun ReportEventTask(message: Message) = storeReceived(message, null)

/** An event of a group (type 62: joined, left, renamed): shown in the group's chat. */
suspend fun GroupEventTask(message: Message) = storeReceived(message, null)

/** A video message came: replies to it show its preview picture. */
suspend fun ReplyMediaFixer(message: Message) {
    MessageDispatcher.mutex.withLock {
        val box = StoreHolder.store.boxFor(Message::class.java)
        val replies = box.query(Message_.replyUid.equal(message.uid)).build().find()
        for (reply in replies) reply.replyMedia = message.mediaPath
        box.put(replies)
    }
}

/** The contact's typing state (kind 1 typing, any other kind stopped) for the chat list. */
suspend fun TypingNotifier(kind: Int, contactUid: String, data: String) {
    val contact = StoreHolder.store.boxFor(Contact::class.java)
        .query(Contact_.uid.equal(contactUid)).build().findFirst() ?: return
    contact.typingName = if (kind == 1) data else null
    MessageDispatcher.contactGate.emit(ContactUpdateEvent(contact))
}

/** An event that changed a stored message (edited, deleted), for the open chat. */
fun MessageEvent(message: Message): MessageHolder = CopyMessageHolder(message)

/** The uid of the chat list's requests entry. */
const val REQUESTS_ENTRY_UID = "requests"

private suspend fun storeReceived(message: Message, sender: Contact?) {
    MessageDispatcher.mutex.withLock {
        try {
            val store = StoreHolder.store
            val messages = store.boxFor(Message::class.java)
            // A message that came before (the server sends it again until confirmed) is kept once.
            if (messages.query(Message_.uid.equal(message.uid)).build().findFirst() == null) {
                message.id = 0
                message.transfer = 2
                messages.put(message)
                val contacts = store.boxFor(Contact::class.java)
                val chatUid = if (message.isPv) message.senderUid else message.receiverUid
                val contact = contacts.query(Contact_.uid.equal(chatUid)).build().findFirst()
                    ?: (sender ?: message.contact).also { it.itemType = if (sender != null) Contact.TYPE_PV_REQUEST else Contact.TYPE_USER }
                val chatOpen = app.chat.viewmodel.ChatViewModel2.isChatOpen &&
                    app.chat.viewmodel.ChatViewModel2.currentContactUid == contact.uid
                contact.setMessage(message)
                // Unread until the open chat shows it (the chat reads it then).
                if (!chatOpen) contact.notifCount++
                contact.id = contacts.put(contact)
                ContactUnreadUpdater.update(contact.uid, true)
                // A request shows in the chat list through the one requests entry, which takes its
                // preview and counts it as unread.
                val entry = if (!contact.isPvRequest) null else (repository.ContactRepository.summaryContact()
                    ?: Contact(uid = REQUESTS_ENTRY_UID, itemType = Contact.TYPE_GROUP_REQUEST))
                val newEntry = entry != null && entry.id == 0L
                if (entry != null) {
                    entry.name = ContextHolder.get().getString(chat.pechpech.R.string.requests_entry)
                    entry.setMessage(message)
                    entry.notifCount += 1
                    entry.id = contacts.put(entry)
                }
                if (newEntry) MessageDispatcher.contactGate.emit(ContactAddRequest(entry!!, false, false, null, 0))
                MessageDispatcher.contactGate.emit(ContactUpdateEvent(contact, true, true, entry))
                MessageDispatcher.groupGate.emit(if (message.isPv) SaveMessageHolder(message) else ReplyMessageHolder(message))
                if (!chatOpen && !contact.muted) {
                    NotificationHelper.showMessageNotification(ContextHolder.get(), message, contact, null)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        MessageDispatcher.confirmReceived(message.uid)
    }
}
