package app.chat.bubble

import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import chat.pechpech.model.entity.Message

/**
 * Follows the upload of a video message: each progress the work reports (its "progress" value,
 * 0 to 100) is stored on the message and redrawn through the payload 6; once the work has
 * finished the observation ends.
 */
internal class ProgressUpdater(
    private val holder: MediaMessageHolder,
    private val adapter: MessageAdapter,
    private val message: Message,
    private val liveData: LiveData<*>
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val info = value as? WorkInfo ?: return
        if (info.state.isFinished) {
            liveData.removeObservers(adapter.activity)
            return
        }
        val progress = info.progress.getInt(KEY_PROGRESS, -1)
        if (progress < 0 || progress == message.progress) return
        message.progress = progress
        val position = holder.adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(position, PROGRESS_CHANGE)
        }
    }

    companion object {
        const val KEY_PROGRESS = "progress"
        const val PROGRESS_CHANGE: Byte = 6
    }
}
