/*
 * Shows a picture or video message bubble with its delivery status, thumbnail and upload progress,
 * and opens the video on tap. bindStatus picks the status icon and which of the progress ring,
 * retry button and status container are visible from the message's transfer and delivery bytes.
 * For delivery 6 it also watches the WorkManager job whose id is the message uid. bindPayloads
 * then pushes each progress update into the ring. A tap on the retry button cancels that job, and
 * a tap anywhere else starts VideoActivity.
 */
package app.chat.bubble

import android.content.res.ColorStateList
import android.content.Intent
import android.os.Build
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView

import androidx.work.WorkManager

import app.callbacks.ObserverAdapter
import app.util.ContextHolder
import app.listeners.ActivityTransitions
import chat.pechpech.R
import chat.pechpech.model.entity.Message
import chat.pechpech.view.VideoActivity

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.progressindicator.CircularProgressIndicator

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

internal open class MediaMessageHolder(val adapter: MessageAdapter, view: View, z: Boolean) : ImageMessageViewHolder(adapter, view, z) {

    /**
     * Visible only in the settled states, where no transfer is running.
     */
    val statusContainer = view.findViewById<View>(R.id.state_container)
    val retryButton = view.findViewById<ImageView>(R.id.retry_button)
    /**
     * May be absent from some layouts, so every use is null-safe. Without it, progress payloads
     * change nothing.
     */
    private val progressIndicator: CircularProgressIndicator? = view.findViewById(R.id.progressIndicator)
    private val imageView: SimpleDraweeView = view.findViewById(R.id.image)

    init {
        // Retry taps reach the same onClick as bubble taps, which tells them apart by view id.
        retryButton?.setOnClickListener(this)
    }

    final override fun bindStatus(message: Message) {
        val adapter = adapter
        val theme = adapter.theme
        val context = adapter.activity

        // With no theme, the time keeps whatever colour it already had.
        theme?.let { timeView.setTextColor(it.detailsColor()) }

        // "H:mm" drops the leading zero of the hour, so 09:05 shows as 9:05.
        timeView.text = SimpleDateFormat("H:mm", Locale.getDefault()).format(Date(message.time))

        // Only transfer 1 shows the delivery-specific states. Any other value shows the plain
        // status container with no progress or retry.
        if (message.transfer == 1.toByte()) {
            val bubbleColorStart = message.bubbleColorStart
            // A start colour of -100 means the adapter's default bubble colour, so the tick takes
            // the bubble's own colour.
            statusIcon?.imageTintList = ColorStateList.valueOf(
                if (bubbleColorStart == -100) adapter.getDefaultBubbleColor() else bubbleColorStart
            )

            val delivery = message.delivery
            // No other branch exists, so a delivery value outside 2–6 keeps the visibilities from
            // this holder's previous binding.
            when (delivery) {
                4.toByte() -> {
                    statusIcon?.setImageResource(R.drawable.tickmark_blue_20)
                    progressIndicator?.visibility = View.GONE
                    retryButton?.visibility = View.GONE
                    statusContainer.visibility = View.VISIBLE
                }
                3.toByte() -> {
                    statusIcon?.setImageResource(R.drawable.tickmark_green_20)
                    progressIndicator?.visibility = View.GONE
                    retryButton?.visibility = View.GONE
                    statusContainer.visibility = View.VISIBLE
                }
                2.toByte() -> {
                    statusIcon?.setImageResource(R.drawable.timer_green_20)
                    progressIndicator?.visibility = View.VISIBLE
                    retryButton?.visibility = View.VISIBLE
                    statusContainer.visibility = View.GONE
                }
                5.toByte() -> {
                    statusIcon?.setImageResource(R.drawable.tickmark_red_20)
                    progressIndicator?.visibility = View.GONE
                    retryButton?.visibility = View.GONE
                    statusContainer.visibility = View.GONE
                    // Replaces the thumbnail with the default media drawable in this state.
                    imageView.setActualImageResource(R.drawable.default_media)
                }
                6.toByte() -> {
                    statusIcon?.setImageResource(R.drawable.timer_green_20)
                    progressIndicator?.visibility = View.VISIBLE
                    retryButton?.visibility = View.VISIBLE
                    statusContainer.visibility = View.GONE
                    // The job id is the message uid. A uid that is not in UUID form throws
                    // IllegalArgumentException, and then no progress is observed.
                    try {
                        val manager = WorkManager.getInstance(context)
                        val uuid = UUID.fromString(message.uid)
                        val liveData = manager.getWorkInfoByIdLiveData(uuid)
                        val observer = ProgressUpdater(this, adapter, message, liveData)
                        // The activity is the lifecycle owner, so the observation ends when the
                        // activity is destroyed.
                        liveData.observe(context, ObserverAdapter(observer, 14))
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
            }
        } else {
            progressIndicator?.visibility = View.GONE
            retryButton?.visibility = View.GONE
            statusContainer.visibility = View.VISIBLE
        }
    }

    final override fun loadMedia(message: Message) {
        val mediaPath = message.mediaPath
        // Swaps the last extension for .png: "media/clip.mp4" becomes "media/clip.png". A path
        // with no dot just gets ".png" appended.
        val thumbnailUrl = mediaPath.substringBeforeLast(".") + ".png"
        // File URLs load as they are. Server paths are prefixed with the media base URL.
        val uri = if (URLUtil.isFileUrl(thumbnailUrl)) {
            thumbnailUrl
        } else {
            ContextHolder.mediaBaseUrl() + thumbnailUrl
        }

        imageView.setImageURI(uri)
    }

    override fun onClick(v: View) {
        // A stale adapter position can make getMessage throw. The tap is then ignored.
        val message = try {
            adapter.getMessage(adapterPosition)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        val activity = adapter.activity

        if (message == null) {
            return
        }

        try {
            // Retry cancels the upload job and then tells the reply listener. If the uid is not a
            // UUID, both steps are skipped.
            if (v.id == R.id.retry_button) {
                try {
                    val manager = WorkManager.getInstance(activity)
                    val uuid = UUID.fromString(message.uid)
                    manager.cancelWorkById(uuid)

                    adapter.replyListener?.onCancel(message)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
                return
            }

            val globalVideoPath = message.mediaPath
            val path: String
            // For a local file the video path is taken from message.text, not from mediaPath.
            if (URLUtil.isFileUrl(globalVideoPath)) {
                path = message.text
            } else {
                path = ContextHolder.mediaBaseUrl() + globalVideoPath
            }

            val uid = message.sender
            val intent = Intent(activity, VideoActivity::class.java)
            intent.putExtra("uri", path)
            intent.putExtra("user", uid)
            activity.startActivity(intent)

            // The transition is set right after startActivity so that it applies to this launch.
            // API 34 and up use the helper, and older versions fall back to the deprecated call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ActivityTransitions.overrideOpenTransition(activity)
            } else {
                @Suppress("DEPRECATION")
                val activity2 = activity
                activity2.overridePendingTransition(R.anim.zoom_in, R.anim.fade_out)
            }

        } catch (e2: Exception) {
            e2.printStackTrace()
            return
        }
    }

    final override fun bindPayloads(message: Message, payloads: List<Any>, z: Boolean) {
        // Passes true to the parent whatever z was.
        super.bindPayloads(message, payloads, true)
        for (obj in payloads) {
            // Every payload must be a Byte, otherwise the cast throws. Only payload 6 updates the
            // ring, using message.progress.
            if ((obj as Byte) == 6.toByte()) {
                progressIndicator?.setProgress(message.progress)
            }
        }
    }
}
