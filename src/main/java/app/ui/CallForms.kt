package app.ui

import chat.pechpech.model.entity.Contact

// The contact's kind in the call form the chat's menu uses.

internal fun Contact.isUser(): Boolean = isUser

internal fun Contact.isGroup(): Boolean = isGroup
