package app.chat.viewmodel

import chat.pechpech.model.entity.MessageList

/**
 * The message list after messages in it changed in place (their delivery, a typing line), to be
 * shown as it is; animate lets the changes animate.
 */
class ScheduledNoticeItem(list: MessageList, val animate: Boolean) : MessageListItem(list)
