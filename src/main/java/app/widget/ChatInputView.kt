package app.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.media.MediaRecorder
import android.os.Build
import android.os.SystemClock
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.DurationFormatter
import com.google.android.material.textview.MaterialTextView
import java.io.File

/**
 * The voice message bar shown in place of the chat input while recording. It starts recording
 * when it is attached and shows the elapsed time. Send (or finishRecording) ends the recording
 * and hands the file to onSend; delete (or stopRecording(false)) throws it away and calls
 * onDelete(false). A recording that grows past the size a message may have is thrown away with
 * onDelete(true). While recording, onSendTyping runs every three seconds.
 *
 * While isLongClick is set, the user holds the record button and releasing it sends, so the send
 * button is hidden.
 */
open class ChatInputView(context: Context) : ConstraintLayout(context) {
    val divider = View(context)
    val backgroundView = View(context)
    val delete = AppCompatImageView(context)
    val send = AppCompatImageView(context)
    private val timer = MaterialTextView(context)

    private var onSend: ((File) -> Any?)? = null
    private var onDelete: ((Boolean) -> Any?)? = null
    private var onSendTyping: (() -> Any?)? = null

    private var recorder: MediaRecorder? = null
    private var file: File? = null
    private var startTime = 0L
    private var isLongClick = false
    private var deleteTint: ColorStateList? = null
    private var highlighted = false

    private val tick = object : Runnable {
        override fun run() {
            if (recorder == null) return
            val elapsed = SystemClock.elapsedRealtime() - startTime
            timer.text = DurationFormatter.format(elapsed)
            // About every third second, counting the start.
            if ((elapsed + 500L) / 1000L % 3L == 0L) {
                onSendTyping?.invoke()
            }
            postDelayed(this, 1000L)
        }
    }

    init {
        val dp = resources.displayMetrics.density
        val size = (48 * dp).toInt()
        val padding = (12 * dp).toInt()

        divider.id = generateViewId()
        divider.setBackgroundColor(0x1F000000)
        addView(divider, LayoutParams(0, Math.max(1, dp.toInt())).apply {
            topToTop = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        })

        delete.id = generateViewId()
        delete.setImageResource(android.R.drawable.ic_menu_delete)
        delete.setPadding(padding, padding, padding, padding)
        delete.setOnClickListener { stopRecording(false) }
        addView(delete, LayoutParams(size, size).apply {
            topToBottom = divider.id
            bottomToBottom = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
        })

        send.id = generateViewId()
        send.setImageResource(android.R.drawable.ic_menu_send)
        send.setPadding(padding, padding, padding, padding)
        send.setOnClickListener { finishRecording() }
        addView(send, LayoutParams(size, size).apply {
            topToBottom = divider.id
            bottomToBottom = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        })

        backgroundView.id = generateViewId()
        backgroundView.background = GradientDrawable().apply {
            cornerRadius = 20 * dp
            setColor(Color.WHITE)
        }
        backgroundView.backgroundTintList = ColorStateList.valueOf(0x1F888888)
        addView(backgroundView, LayoutParams(0, (40 * dp).toInt()).apply {
            topToBottom = divider.id
            bottomToBottom = LayoutParams.PARENT_ID
            startToEnd = delete.id
            endToStart = send.id
        })

        timer.id = generateViewId()
        timer.gravity = Gravity.CENTER
        timer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        timer.setTextColor(Color.RED)
        timer.text = DurationFormatter.format(0L)
        addView(timer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topToTop = backgroundView.id
            bottomToBottom = backgroundView.id
            startToStart = backgroundView.id
            endToEnd = backgroundView.id
        })
    }

    fun setOnSend(onSend: (File) -> Any?) {
        this.onSend = onSend
    }

    fun setOnDelete(onDelete: (Boolean) -> Any?) {
        this.onDelete = onDelete
    }

    fun setOnSendTyping(onSendTyping: () -> Any?) {
        this.onSendTyping = onSendTyping
    }

    fun setIsLongClick(isLongClick: Boolean) {
        this.isLongClick = isLongClick
        send.visibility = if (isLongClick) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Tints the delete button while the finger is in the cancel zone, and gives it back its own
     * tint when it leaves.
     */
    fun setCancelHighlight(color: Int, highlight: Boolean) {
        if (highlight == highlighted) return
        highlighted = highlight
        if (highlight) {
            deleteTint = delete.imageTintList
            delete.imageTintList = ColorStateList.valueOf(color)
        } else {
            delete.imageTintList = deleteTint
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (recorder == null && file == null) {
            startRecording()
        }
    }

    override fun onDetachedFromWindow() {
        // Leaving the screen while recording throws the recording away without callbacks.
        release()?.delete()
        super.onDetachedFromWindow()
    }

    /**
     * send true ends like finishRecording; false throws the recording away.
     */
    fun stopRecording(send: Boolean) {
        if (send) {
            finishRecording()
            return
        }
        if (file == null) return
        release()?.delete()
        onDelete?.invoke(false)
    }

    /**
     * Ends the recording and sends it. Less than a second of sound is thrown away instead.
     */
    fun finishRecording() {
        if (file == null) return
        val length = SystemClock.elapsedRealtime() - startTime
        val recorded = release()
        if (recorded == null || length < 1000L || !recorded.isFile || recorded.length() == 0L) {
            recorded?.delete()
            onDelete?.invoke(false)
        } else {
            onSend?.invoke(recorded)
        }
    }

    private fun startRecording() {
        val dir = File(context.cacheDir, "voice")
        dir.mkdirs()
        val output = File(dir, "voice_" + System.currentTimeMillis() + ".m4a")
        file = output
        @Suppress("DEPRECATION")
        val mediaRecorder = if (Build.VERSION.SDK_INT >= 31) MediaRecorder(context) else MediaRecorder()
        recorder = mediaRecorder
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setAudioSamplingRate(44100)
            mediaRecorder.setAudioEncodingBitRate(64000)
            mediaRecorder.setMaxFileSize(MAX_FILE_SIZE)
            mediaRecorder.setOutputFile(output.absolutePath)
            mediaRecorder.setOnInfoListener { _, what, _ ->
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                    post {
                        release()?.delete()
                        onDelete?.invoke(true)
                    }
                }
            }
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            e.printStackTrace()
            post { stopRecording(false) }
            return
        }
        startTime = SystemClock.elapsedRealtime()
        post(tick)
    }

    /**
     * Stops and frees the recorder; gives the file recorded so far, or null when there was none.
     */
    private fun release(): File? {
        removeCallbacks(tick)
        val mediaRecorder = recorder
        recorder = null
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop()
            } catch (e: RuntimeException) {
                // stop right after start has no sound to write.
                file?.delete()
            }
            mediaRecorder.release()
        }
        val recorded = file
        file = null
        return recorded
    }

    private companion object {
        // The upload limit of a message file, less room for the request.
        const val MAX_FILE_SIZE = 4_900_000L
    }
}
