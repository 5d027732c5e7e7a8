/*
 * Routes chat events from a flow into the view model for the one conversation it shows. The kind
 * chosen at construction decides how every value is read: 0 casts it to ContactRequest, and any
 * other kind casts it to MessageHolder and branches on its subtype. Nearly every branch first
 * checks that the event's sender or receiver uid equals viewModel.contact.uid, so events for other
 * chats do nothing. The message branches change viewModel.messages in place and then post a state
 * item to messagesState, and the observer redraws from that list.
 */
package app.chat.viewmodel

import androidx.lifecycle.viewModelScope
import chat.pechpech.App
import chat.pechpech.model.entity.Message
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.messaging.BatchSelectionHolder
import app.messaging.ContactBlockRequest
import app.messaging.ContactInviteRequest
import app.messaging.ContactMuteRequest
import app.messaging.ContactRemoveRequest
import app.messaging.ContactRequest
import app.messaging.ContactSyncRequest
import app.messaging.CopyMessageHolder
import app.messaging.DeleteMessageHolder
import app.messaging.EditMessageHolder
import app.messaging.ForwardMessageHolder
import app.messaging.MessageHolder
import app.messaging.PinMessageHolder
import app.messaging.ReactMessageHolder
import app.messaging.ReadMessageHolder
import app.messaging.ReplyMessageHolder
import app.messaging.RetryMessageHolder
import app.messaging.SaveMessageHolder
import app.messaging.ScheduledNoticeHolder
import events.SendFailureHolder
import app.messaging.ShareMessageHolder
import app.messaging.StarMessageHolder
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.util.UUID
import app.chat.viewmodel.ChatViewModel2 as ChatViewModel

/**
 * Each instance handles one kind of stream for its lifetime, and the cast in emit throws
 * ClassCastException if a value does not match that kind.
 */
class ChatEventHandler(private val viewModel: ChatViewModel, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val event = value as ContactRequest
                val contact = event.contact
                // The whole contact branch is skipped unless the event's contact has the same uid
                // as the open chat.
                if (contact.uid == viewModel.contact.uid) {
                    when (event) {
                        is ContactMuteRequest -> {
                            // A mute request updates the contact user only when it is not blocked,
                            // and it passes null as the second argument.
                            if (!event.blocked) viewModel.updateContactUser(contact.user, null)
                        }
                        is ContactSyncRequest -> viewModel.contact.muted = contact.muted
                        is ContactInviteRequest -> viewModel.sendStatus(2)
                        is ContactBlockRequest -> viewModel.sendStatus(2)
                        is ContactRemoveRequest -> viewModel.contactState.value = NewContactItem(viewModel.contact)
                        // the contact's typing (TypingNotifier) and other changes, for the header
                        is app.messaging.ContactUpdateEvent -> viewModel.statusUpdates.postValue(contact)
                    }
                }
            }
            else -> {
                // Any kind other than 0 lands here, so this cast fails for values that are not
                // MessageHolder.
                val event = value as MessageHolder
                // These are read once before the when, so every branch mutates the same messages
                // list and posts to the same LiveData.
                val dispatcher = viewModel.dispatcher
                val messagesState = viewModel.messagesState
                val messages = viewModel.messages
                when (event) {
                    is SaveMessageHolder -> {
                        // Only messages whose sender is the open contact are added here.
                        if (event.message.senderUid == viewModel.contact.uid) {
                            viewModel.addMessage(event.message)
                        }
                    }
                    is DeleteMessageHolder -> {
                        if (event.message.receiverUid == viewModel.contact.uid) {
                            viewModel.updateMessageDelivery(event.message, true)
                        }
                    }
                    is PinMessageHolder -> {
                        if (event.message.receiverUid == viewModel.contact.uid) {
                            // The list is re-posted only if updateAllUnreadDeliveryUntil reports
                            // that it changed something.
                            if (messages.updateAllUnreadDeliveryUntil(event.message))
                                messagesState.postValue(ScheduledNoticeItem(messages, false))
                        }
                    }
                    is EditMessageHolder -> {
                        if (event.message.receiverUid == viewModel.contact.uid) {
                            // The receiver colors from the colored theme are written onto the
                            // message, and if getColoredTheme returns null the message keeps its
                            // own colors.
                            val message = event.message.also { m -> viewModel.getColoredTheme()?.also { th ->
                                m.textColor = th.receiverTextColor(); m.bubbleColorStart = th.receiverBubbleColorStart(); m.bubbleColorEnd = th.receiverBubbleColorEnd()
                            } }
                            // If the last item has type 0x36, the incoming message takes that
                            // item's uid so updateMessage replaces it in place. For example, a
                            // list ending in a 0x36 item with uid "a" gets its content swapped and
                            // keeps the same size. Otherwise the message is appended and a flags
                            // item is posted.
                            if (!messages.isEmpty() && (messages.last().type == 0x36.toByte())) {
                                message.uid = messages.last().uid
                                if (messages.updateMessage(message)) messagesState.postValue(ScheduledNoticeItem(messages, false))
                            } else {
                                messages.addLast(message)
                                messagesState.postValue(MessageListFlagsItem(messages, true, false))
                            }
                            // The previous load job is cancelled before its reference is replaced,
                            // so the handler tracks a single running ClearPendingMessageJob.
                            viewModel.loadJob?.cancel()
                            viewModel.loadJob = viewModel.viewModelScope.launch(dispatcher) { ClearPendingMessageJob(viewModel).runSuspend() }
                        }
                    }
                    is ReactMessageHolder -> {
                        if (event.message.receiverUid == viewModel.contact.uid) {
                            // The contact's onlineTime is set to the message time, and then the
                            // same user object is pushed through updateContactUser.
                            viewModel.contact.user.also { us -> us.onlineTime = event.message.time }.let { us -> viewModel.updateContactUser(us, null) }
                        }
                    }
                    is StarMessageHolder -> {
                        // The current theme is kept in storedTheme before startLoad(true, true)
                        // reloads the chat.
                        if (event.message.senderUid == viewModel.contact.uid) { viewModel.storedTheme = viewModel.theme; viewModel.startLoad(true, true) }
                    }
                    is ShareMessageHolder -> {
                        if (event.message.receiverUid == viewModel.contact.uid) {
                            val message = event.message
                            // Type 20 or edited messages are not added. Instead transfer becomes 1
                            // when the current user sent the message and 2 otherwise, and then the
                            // theme colors are applied.
                            if (message.type != 20.toByte() && !message.edited) viewModel.addMessage(message)
                            else { message.transfer = (if (message.senderUid == viewModel.currentUser.uid) 1 else 2).toByte()
                                viewModel.applyThemeColors(message) }
                        }
                    }
                    is ForwardMessageHolder -> {
                        if (event.message.receiverUid == viewModel.contact.uid) viewModel.updateMessageDelivery(event.message, true)
                    }
                    is ReplyMessageHolder -> {
                        if (event.message.receiverUid == viewModel.contact.uid) viewModel.addMessage(event.message)
                    }
                    is ScheduledNoticeHolder -> {
                        if (event.message.receiverUid == viewModel.contact.uid) {
                            val message = event.message; val timestamp = event.timestamp; val noticeKind = event.kind; val title = event.title; val description = event.description; val buttonText = event.buttonText
                            // A noticeKind of 0 or less posts only when removeByUid actually
                            // removed the message. A positive kind always posts the notice.
                            if (noticeKind <= 0) { if (messages.removeByUid(message.uid)) messagesState.postValue(MessageListNoticeItem(messages, timestamp, noticeKind, title, description, buttonText)) }
                            else messagesState.postValue(MessageListNoticeItem(messages, timestamp, noticeKind, title, description, buttonText))
                        }
                    }
                    is CopyMessageHolder -> {
                        val message = event.message
                        // Unlike most branches, this matches the open contact as either the
                        // receiver or the sender.
                        if (message.receiverUid == viewModel.contact.uid || message.senderUid == viewModel.contact.uid) viewModel.applyThemeColors(message)
                    }
                    is ReadMessageHolder -> {
                        // No contact filter is used here, and the list is posted only when a
                        // message with this uid was removed.
                        val message = event.message
                        if (messages.removeByUid(message.uid)) messagesState.postValue(MessageListTextItem(messages, message.time, message.text))
                    }
                    is BatchSelectionHolder -> {
                        if (event.message.receiverUid == viewModel.contact.uid) {
                            val expanded = event.expanded; val json = event.jsonList
                            val list = if (viewModel.contact.isPvGroup())
                                Gson().fromJson<MutableList<Message>>(json, object : TypeToken<MutableList<Message>>() {}.type)
                            else Gson().fromJson<MutableList<Message>>(json, object : TypeToken<MutableList<Message>>() {}.type)
                            // A leading item of type 0x38 or 0x3A is dropped before the batch is
                            // merged. The size check keeps first() from throwing on an empty list.
                            if (messages.size >= 1 && ((messages.first().type == 0x38.toByte()) || (messages.first().type == 0x3A.toByte()))) messages.removeFirst()
                            // The contact is passed only for a collapsed batch, and an expanded
                            // batch passes null.
                            messages.addReadMessages(list, if (!expanded) viewModel.contact else null)
                            // An expanded batch gets a new leading item of type 0x3A with a random
                            // UUID.
                            if (expanded) messages.addFirst(Message(UUID.randomUUID().toString(), 0x3A.toByte(), 2.toByte()))
                            messagesState.postValue(MessageListFocusItem(messages, expanded, event.focusUid, 0, event.collapsed, null, 0x20))
                        }
                    }
                    is SendFailureHolder -> {
                        // Failure handling is delegated to the view model, and only for messages
                        // to the open contact.
                        if (event.message.receiverUid == viewModel.contact.uid) viewModel.handleSendFailure(event)
                    }
                    is RetryMessageHolder -> {
                        // The retry runs in App.appScope rather than viewModelScope, so clearing
                        // the view model does not cancel it.
                        if (event.message.receiverUid == viewModel.contact.uid) App.appScope.launch(dispatcher) { RetryMessageJob(event, viewModel).runSuspend() }
                    }
                }
            }
        }
    }
}
