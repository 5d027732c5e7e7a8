package app.chat.viewmodel

import chat.pechpech.model.entity.MessageList

/**
 * The message list after a page of stored messages was read: scroll tells older pages exist above
 * (the list keeps its place), readCount how many messages are read so far, hasMore that reaching
 * the top asks for the next page, notifyItemChanged that every bubble is drawn again (a theme or
 * a search changed them).
 */
class ContactUpdateEvent(
    list: MessageList,
    val scroll: Boolean,
    val readCount: Int = 0,
    val hasMore: Boolean = false,
    val notifyItemChanged: Boolean = false
) : MessageListItem(list)
