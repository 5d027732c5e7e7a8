package chat.pechpech.model.entity

import java.util.LinkedList

/**
 * The messages of the open chat, oldest first. Messages are matched by uid.
 */
class MessageList : LinkedList<Message>() {

    /**
     * Puts a profile header (type 52) built from the contact at the top, replacing an earlier one.
     * Its transfer is TRANSFER_PROFILE, so the list shows it as the sender card (view type 102).
     */
    fun addProfileMessage(contact: Contact) {
        if (isNotEmpty() && this[0].type == TYPE_PROFILE) removeFirst()
        addFirst(Message(uid = TYPE_PROFILE.toString(), type = TYPE_PROFILE, contactType = contact.itemType, transfer = TRANSFER_PROFILE).apply {
            sender = contact.user
        })
    }

    /**
     * Puts a page of older messages above the current ones, with the theme colors applied to
     * private messages, and the profile header on top when contact is given. Returns how many of
     * the added messages are incoming and not read yet.
     */
    fun addReadMessages(messages: List<Message>, contact: Contact?, theme: Theme? = null): Int {
        if (contact != null && isNotEmpty() && this[0].type == TYPE_PROFILE) removeFirst()
        addAll(0, messages.map { withTheme(it, theme) })
        if (contact != null) addProfileMessage(contact)
        return messages.count { it.transfer == TRANSFER_RECEIVE && it.delivery < DELIVERY_READ }
    }

    fun addMessageLast(message: Message) {
        val index = indexOfFirst { it.uid == message.uid }
        if (index >= 0) this[index] = message else addLast(message)
    }

    // Returns false when no message with that uid is in the list.
    fun updateMessage(message: Message): Boolean {
        val index = indexOfFirst { it.uid == message.uid }
        if (index < 0) return false
        this[index] = message
        return true
    }

    fun updateMessageTimeAndDelivery(message: Message): Boolean {
        val index = indexOfFirst { it.uid == message.uid }
        if (index < 0) return false
        val old = this[index]
        if (old.time == message.time && old.delivery == message.delivery) return false
        this[index] = old.copy(time = message.time, delivery = message.delivery)
        return true
    }

    /**
     * Gives every outgoing message up to and including the one with the uid of message its
     * delivery, unless it already has that delivery or failed to be sent.
     */
    fun updateAllUnreadDeliveryUntil(message: Message): Boolean {
        val last = indexOfFirst { it.uid == message.uid }
        var changed = false
        for (index in 0..last) {
            val item = this[index]
            if (item.transfer == TRANSFER_SEND && item.delivery != message.delivery && item.delivery != DELIVERY_FAILED) {
                this[index] = item.copy(delivery = message.delivery)
                changed = true
            }
        }
        return changed
    }

    fun removeByUid(uid: String): Boolean = removeAll { it.uid == uid }

    private fun withTheme(message: Message, theme: Theme?): Message = when {
        theme == null || !message.isPv -> message
        message.transfer == TRANSFER_RECEIVE -> message.copy(
            textColor = theme.receiverTextColor(),
            bubbleColorStart = theme.receiverBubbleColorStart(),
            bubbleColorEnd = theme.receiverBubbleColorEnd()
        )
        else -> message.copy(
            textColor = theme.senderTextColor(),
            bubbleColorStart = theme.senderBubbleColorStart(),
            bubbleColorEnd = theme.senderBubbleColorEnd()
        )
    }

    private companion object {
        const val TYPE_PROFILE: Byte = 52
        const val TRANSFER_PROFILE: Byte = 50
        const val TRANSFER_SEND: Byte = 1
        const val TRANSFER_RECEIVE: Byte = 2
        const val DELIVERY_READ: Byte = 3
        const val DELIVERY_FAILED: Byte = 5
    }
}
