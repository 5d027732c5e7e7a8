package widget

import android.content.Context

/** The voice message bar (app.widget.ChatInputView) as the chat screen's input task creates it. */
class ChatInputView(context: Context) : app.widget.ChatInputView(context)
