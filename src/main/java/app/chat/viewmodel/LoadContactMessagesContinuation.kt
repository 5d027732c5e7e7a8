/*
 * Users get a paged load of stored messages; other contacts get a fetch around the given date.
 */
package app.chat.viewmodel

import app.chat.viewmodel.ChatViewModel2 as ChatViewModel

suspend fun ChatViewModel.loadContactMessages(
    contactUid: String,
    date: String,
) {
    if (contact.isUser) {
        loadMessagePage(false, false)
    } else {
        fetchMessagesAround(contactUid, date)
    }
}
