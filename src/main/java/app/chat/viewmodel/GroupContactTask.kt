/*
 * Reloads the chat's group profile through ApiClient, rebuilds the owner's contact from it while
 * keeping the previous itemType, and publishes that contact through contactState. Any exception is
 * printed and swallowed, so a failed fetch leaves the old contact in place.
 */
package app.chat.viewmodel

import app.network.api.ApiClient
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Group
import app.chat.viewmodel.ChatViewModel2 as ChatViewModel

class GroupContactTask(private val owner: ChatViewModel) {
    suspend operator fun invoke() {
        try {
            val group = ApiClient.call { ChatDataMapper.ensureGroupProfile(owner) } as Group

            val newContact = Contact(group).apply {
                itemType = owner.contact.itemType
            }

            owner.contact = newContact
            owner.contactState.value = TypedContactItem(newContact, null)

            // Only a non-null first message whose type byte is 52 gets the group's sender fields,
            // and only then are theme colors reapplied to it.
            val first = owner.messages.first
            if (first?.type == 52.toByte()) {
                first.senderName = group.name
                first.senderBio = group.bio
                first.senderAvatars = group.avatars
                first.senderGender = group.gender

                owner.applyThemeColors(first)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
