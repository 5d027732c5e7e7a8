package app.chat.bubble

import android.view.View

/**
 * A call message, shown as its text (see FileMessageHolder).
 */
class CallMessageHolder(adapter: MessageAdapter, view: View) : FileMessageHolder(adapter, view, 6)
