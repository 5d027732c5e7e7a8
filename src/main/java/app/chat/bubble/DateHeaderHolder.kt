/*
 * Shows a date separator row by formatting the message's time with the adapter's activity as the
 * context; the boolean passed to bind is ignored.
 */
package app.chat.bubble

import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import chat.pechpech.R
import chat.pechpech.model.entity.Message

/**
 * The day the messages below it were sent.
 */
class DateHeaderHolder(private val adapter: MessageAdapter, view: View) : BaseMessageHolder(view) {
    private val textView: TextView = view.findViewById(R.id.text_message)

    override fun bind(message: Message, z: Boolean) {
        // The flags ask for both the weekday and the date.
        textView.text = DateUtils.formatDateTime(
            adapter.activity, message.time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY
        )
    }
}
