/*
 * Resets paging state and reloads the owner, message count and theme from the object store, then
 * loads messages for the current contact. Everything runs while holding the scope mutex, so
 * overlapping calls run one after another, and the result is whatever the chosen loader returns.
 */
package app.chat.viewmodel

import chat.pechpech.model.entity.MessageCount
import chat.pechpech.model.entity.MessageCount_
import chat.pechpech.model.entity.MessageList
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.Theme
import chat.pechpech.model.entity.Theme_
import app.util.StoreHolder
import kotlinx.coroutines.sync.withLock
import app.chat.viewmodel.ChatViewModel2 as ChatViewModel

suspend fun ChatViewModel.loadMessages(
    refresh: Boolean,
    initial: Boolean,
): MessageList? {
    return scope.withLock {
        messagesState.isLoading = false
        // Reads the owner record at id 1, which register writes; a new OwnerUser is used if it is
        // missing, and onlineTime is zeroed only on this in-memory copy.
        currentUser = (StoreHolder.store.boxFor(OwnerUser::class.java)
            .get(1L) ?: OwnerUser()).apply {
            onlineTime=0
        }
        pageIndex = 0
        // A contact with no MessageCount row gets a count of 0.
        totalMessageCount = StoreHolder.store
            .boxFor(MessageCount::class.java)
            .query(MessageCount_.contactUid.equal(contact.uid))
            .build()
            .findFirst()?.count ?: 0
        // theme is null when no row matches.
        theme = StoreHolder.store.boxFor(Theme::class.java)
            .query(Theme_.contactUid.equal(contact.uid))
            .build()
            .findFirst()?.apply { isDark = this@loadMessages.isDarkTheme }
        if (contact.isUser)
            loadMessagePage(refresh, initial)
        else
            fetchMessagesAround(null, focusMessageUid)
    }
}
