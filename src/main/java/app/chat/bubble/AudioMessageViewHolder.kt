/*
 * Binds a voice-message bubble whose playback runs through one AudioPlayer. That player is built
 * from the adapter's shared player, the waveform, the status icon and the time view. bindContent
 * resets the row to a loading look and runs the base binding. Unless delivery failed, it then
 * launches prepareAudio on the adapter's UI dispatcher in the activity's lifecycle scope.
 * updateStatus redraws the time and the outgoing delivery icon, and showStatus decides whether a
 * settled delivery state swaps the progress indicator for the play icon. bindPayloads toggles play
 * and pause when an audio-change payload arrives.
 */
package app.chat.bubble

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import app.audio.AudioPlayer
import app.ui.ViewClickListener
import app.util.ContextUtils
import app.widget.WaveformView
import chat.pechpech.R
import chat.pechpech.model.entity.Message
import com.google.android.material.progressindicator.CircularProgressIndicator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import linc.com.amplituda.Amplituda

open class AudioMessageViewHolder(
    val adapter: MessageAdapter,
    itemView: View,
    outgoing: Boolean
) : BubbleMessageHolder(adapter, itemView, outgoing) {

    final override val contentView: View = itemView.findViewById(R.id.message_holder)
    val waveView: WaveformView = itemView.findViewById(R.id.waveView)
    val amplituda = Amplituda(adapter.activity)
    /**
     * Every bindContent resets this to false. While it is false, SIGNED, VERIFIED and FAILED leave
     * the progress indicator up and the status icon hidden.
     */
    var showStatus = false
    val timeView: TextView = itemView.findViewById(R.id.time_text)
    val statusIcon: ImageView = itemView.findViewById(R.id.status_icon)
    /**
     * findViewById yields null when the layout has no such view, so every use goes through ?. and
     * those bubbles simply skip the indicator.
     */
    private val progressIndicator: CircularProgressIndicator? =
        itemView.findViewById(R.id.progress_indicator)
    /**
     * exoPlayerPool is one lazy value per adapter, so all audio bubbles of a list share the same
     * player. The cast throws ClassCastException if that value is not an ExoPlayer.
     */
    @JvmField
    val audioPlayer =
        AudioPlayer(adapter.exoPlayerPool as ExoPlayer, waveView, statusIcon, timeView)

    init {
        statusIcon.setOnClickListener(ViewClickListener(this, 6, adapter))
    }

    final override fun updateStatus(message: Message) {
        with(adapter) {
            theme?.let { detailsView.setTextColor(it.detailsColor()) }
            // message.time is read as epoch milliseconds; the H:mm pattern prints 9:05 or 14:30 in
            // the device locale.
            detailsView.text = SimpleDateFormat(
                "H:mm", Locale.getDefault()
            ).format(Date(message.time))
            if (message.transfer == MessageAdapter.TRANSFER_SEND) {
                val tintColor = message.bubbleColorStart
                // DEFAULT_COLOR (-100) means the message has no bubble color of its own, so the
                // tint falls back to the adapter's default bubble color.
                deliveryIcon?.imageTintList = ColorStateList.valueOf(
                    if (tintColor == MessageAdapter.DEFAULT_COLOR)
                        MessageAdapter.getDefaultBubbleColor(this) else tintColor
                )
                // Delivery values other than these four leave the icon and the indicator as they
                // are.
                when (message.delivery) {
                    MessageAdapter.SIGNED -> {
                        deliveryIcon?.setImageResource(R.drawable.signed)
                        if (showStatus) {
                            progressIndicator?.visibility = View.INVISIBLE
                            statusIcon.visibility = View.VISIBLE
                        }
                    }

                    MessageAdapter.VERIFIED -> {
                        deliveryIcon?.setImageResource(R.drawable.double_tick_icon)
                        if (showStatus) {
                            progressIndicator?.visibility = View.INVISIBLE
                            statusIcon.visibility = View.VISIBLE
                        }
                    }

                    MessageAdapter.SENDING -> {
                        deliveryIcon?.setImageResource(R.drawable.sending_icon)
                        progressIndicator?.visibility = View.VISIBLE
                        statusIcon.visibility = View.INVISIBLE
                    }

                    MessageAdapter.FAILED -> {
                        deliveryIcon?.setImageResource(R.drawable.addedto_closet_icon)
                        if (showStatus) {
                            progressIndicator?.visibility = View.INVISIBLE
                            statusIcon.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }


    final override fun bindPayloads(message: Message, types: List<Any>, isNew: Boolean) {
        super.bindPayloads(message, types, true)
        for (type in types) {
            // Every payload is cast to Byte, so a payload of another type throws
            // ClassCastException; only FAB_AUDIO_CHANGE is handled.
            when (type as Byte) {
                MessageAdapter.FAB_AUDIO_CHANGE ->
                    if (message.isPlaying()) {
                        statusIcon.setImageResource(R.drawable.pause_button_icon)
                    } else {
                        statusIcon.setImageResource(R.drawable.play_button_icon)
                        // When playback stops, the player's running coroutine job, if there is
                        // one, is cancelled as well.
                        audioPlayer.job?.cancel()
                    }
            }
        }
    }

    override fun bindContent(message: Message, isNew: Boolean) {
        // Reset before the base bind so a recycled holder does not keep the icon state of the
        // message it showed before.
        showStatus = false
        progressIndicator?.visibility = View.VISIBLE
        statusIcon.visibility = View.INVISIBLE
        super.bindContent(message, true)
        // FAILED messages skip audio preparation.
        if (message.delivery != MessageAdapter.FAILED) {
            // The coroutine is cancelled when the activity is destroyed. An activity that fails
            // the check gets no launch at all, so the progress indicator stays visible.
            if (ContextUtils.isValid(adapter.activity)) {
                adapter.activity.lifecycleScope.launch(adapter.uiDispatcher as CoroutineDispatcher) {
                    prepareAudio(message, adapter, this@AudioMessageViewHolder)
                }
            }
        }
    }
}
