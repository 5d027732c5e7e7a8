package app.chat.bubble

import android.view.View

/**
 * A message of a kind this version shows as its text (see FileMessageHolder).
 */
class VideoMessageHolder(adapter: MessageAdapter, view: View, kind: Int) : FileMessageHolder(adapter, view, kind)
