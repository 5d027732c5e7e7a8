package app.chat.viewmodel

/**
 * Where the chat's list stands: positioned turns true once the first list was shown at its
 * place (the newest message, the first unread one or a message to highlight).
 */
class ChatListState {
    var positioned: Boolean = false
}
