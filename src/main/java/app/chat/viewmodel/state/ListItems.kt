package app.chat.viewmodel.state

import app.chat.viewmodel.MessageListItem
import chat.pechpech.model.entity.MessageList

// The message list states of the chat's view model with the parameter names it gives them.

/** The list, to be shown as it is; animate lets its changes animate. */
fun MessageListToggleItem(list: MessageList, animate: Boolean): MessageListItem =
    app.chat.viewmodel.MessageListToggleItem(list, animate)

/** The list after a message was added: scroll when it came in, vanish to fade it in. */
fun MessageListFlagsItem(list: MessageList, scroll: Boolean, vanish: Boolean): MessageListItem =
    app.chat.viewmodel.MessageListFlagsItem(list, scroll, vanish)
