package common

/** The camera tile's binding, as the gallery adapter names it. */
typealias ChatRuntime = app.chat.runtime.ChatRuntime
