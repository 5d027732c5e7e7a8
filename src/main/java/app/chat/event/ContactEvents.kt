package app.chat.event

import kotlinx.coroutines.flow.MutableSharedFlow

/** The stream of ContactEvents; the chat lists collect it. */
object ContactEvents {
    @JvmField
    val events: MutableSharedFlow<ContactEvent> = MutableSharedFlow(extraBufferCapacity = 64)
}
