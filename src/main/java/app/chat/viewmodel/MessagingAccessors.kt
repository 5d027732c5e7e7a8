package app.chat.viewmodel

import app.messaging.BatchSelectionHolder
import app.messaging.ContactMuteRequest
import app.messaging.ScheduledNoticeHolder

// The runtime's events under the names the chat's collector (ChatEventHandler) gives their fields.

/** A mute request of a blocked contact. */
val ContactMuteRequest.blocked: Boolean
    get() = primaryFlag

/** When the credit notice may be acted on again (the recharge time), and its kind. */
val ScheduledNoticeHolder.timestamp: Long
    get() = time
val ScheduledNoticeHolder.kind: Int
    get() = type

/** A page of a group's history: expanded when it was asked for around a message. */
val BatchSelectionHolder.expanded: Boolean
    get() = primaryFlag
val BatchSelectionHolder.collapsed: Boolean
    get() = secondaryFlag
val BatchSelectionHolder.focusUid: String
    get() = focusMsgUid
