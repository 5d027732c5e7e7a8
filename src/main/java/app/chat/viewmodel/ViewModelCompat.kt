package app.chat.viewmodel

import chat.pechpech.model.entity.AppVersion
import io.socket.client.Socket

/** Whether the socket is connected now (the title's connection check). */
val Socket.connected: Boolean
    get() = connected()

/** Whether the app version applies as a required update to this user (set by the version check). */
var AppVersion.requiredResult: Boolean
    get() = isRequiredResult
    set(value) {
        isRequiredResult = value
    }
