package app.audio

import android.os.Handler
import android.os.Looper
import android.view.View
import app.chat.bubble.AudioMessageViewHolder
import app.chat.bubble.MessageAdapter
import chat.pechpech.R
import chat.pechpech.model.entity.Message
import linc.com.amplituda.AmplitudaResult
import linc.com.amplituda.callback.AmplitudaSuccessListener

/**
 * The decoded voice message of a bubble: its waveform is drawn, its local audio becomes what the
 * play button plays, and the spinner gives way to the button. Nothing changes when the bubble
 * shows another message by then.
 */
class WaveformListener(
    private val adapter: MessageAdapter,
    private val holder: AudioMessageViewHolder,
    private val message: Message,
    private val audioUrl: String
) : AmplitudaSuccessListener<String> {

    override fun onSuccess(result: AmplitudaResult<String>) {
        val amplitudes = result.amplitudesAsList()
        Handler(Looper.getMainLooper()).post {
            if (adapter.getMessage(holder.adapterPosition)?.uid != message.uid) return@post
            holder.waveView.setAmplitudes(amplitudes)
            holder.audioPlayer.state = audioUrl
            holder.showStatus = true
            holder.statusIcon.visibility = View.VISIBLE
            holder.itemView.findViewById<View>(R.id.progress_indicator)?.visibility = View.INVISIBLE
            holder.updateStatus(message)
        }
    }
}
