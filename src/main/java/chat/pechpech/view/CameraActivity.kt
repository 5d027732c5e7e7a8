package chat.pechpech.view

import android.content.Intent
import android.os.Bundle
import android.widget.ImageSwitcher
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.callbacks.ResultObserver
import app.chat.viewmodel.ResourceViewModel
import app.ui.BaseActivity
import app.ui.CameraControlListener
import app.ui.reportCameraStatus
import app.util.LiveDataObserver
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Mode
import databinding.ActivityCameraBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.File

/**
 * The in-app camera. It takes a photo, or a video when the caller allows one (extra hasVideo),
 * and answers RESULT_OK with the file's path (extra path) and whether it is a video (extra
 * hasVideo). While it is open, the chat named by the extra contactUid is told that the user is
 * taking a photo or recording a video.
 */
class CameraActivity : BaseActivity() {
    lateinit var binding: ActivityCameraBinding

    /** Whether video mode may be chosen (extra hasVideo). */
    var videoEnabled = false

    /** The contact that hears the camera status (extra contactUid); null outside a chat. */
    var pendingPath: String? = null

    /** The file of the running recording; null while nothing is recorded. */
    var recorder: File? = null

    /** The recording whose video is the answer once the camera hands it over. */
    private var finishingVideo: File? = null
    private var progressJob: Job? = null
    private val viewModel: ResourceViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCameraBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        videoEnabled = intent.getBooleanExtra("hasVideo", false)
        pendingPath = intent.getStringExtra("contactUid")

        with(binding) {
            cameraView.setLifecycleOwner(this@CameraActivity)
            cameraView.mode = Mode.PICTURE
            cameraView.addCameraListener(object : CameraListener() {
                override fun onPictureTaken(result: PictureResult) {
                    result.toFile(newFile("jpg")) { file -> if (file != null) finishWith(file, false) }
                }

                override fun onVideoTaken(result: VideoResult) {
                    if (result.file == finishingVideo) finishWith(result.file, true)
                }

                override fun onCameraError(exception: CameraException) {
                    exception.printStackTrace()
                    stopRecording()
                }
            })
            // The switchers show the current value of each control; a click moves it on.
            setUp(whiteBalanceSwitcher, 0, 2131230843)
            setUp(modeSwitcher, 1, 2131231552)
            setUp(facingSwitcher, 2, 2131230859)
            setUp(flashSwitcher, 3, 2131231255)
            setUp(leftSwitcher, 4, 2131231594)
            setUp(rightSwitcher, 5, 2131231494)
            setUp(hdrSwitcher, 6, 2131231268)
            modeSwitcher.visibility = if (videoEnabled) android.view.View.VISIBLE else android.view.View.GONE
            captureButton.setOnClickListener { capture() }
        }

        // The owner's upload limit caps the size of a video.
        LiveDataObserver.observe(viewModel.loadContacts(), this, ResultObserver(5, this))
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { reportCameraStatus() }
        }
    }

    private fun setUp(switcher: ImageSwitcher, action: Int, icon: Int) {
        switcher.setFactory { ImageView(this).apply { scaleType = ImageView.ScaleType.CENTER_INSIDE } }
        switcher.setImageResource(icon)
        switcher.setOnClickListener(CameraControlListener(this, action))
    }

    /** A photo in picture mode; in video mode the first press records and the second ends it. */
    private fun capture() {
        val cameraView = binding.cameraView
        if (cameraView.mode == Mode.PICTURE) {
            if (!cameraView.isTakingPicture) cameraView.takePicture()
            return
        }
        val running = recorder
        if (running == null) {
            val file = newFile("mp4")
            recorder = file
            cameraView.takeVideo(file)
            progressJob = lifecycleScope.launch {
                // The bar shows how much of the size limit the video has used.
                while (isActive) {
                    val max = cameraView.videoMaxSize
                    if (max > 0) binding.progressIndicator.progress = (file.length() * 100 / max).toInt().coerceAtMost(100)
                    delay(500L)
                }
            }
        } else {
            finishingVideo = running
            recorder = null
            progressJob?.cancel()
            cameraView.stopVideo()
        }
    }

    /** Ends the running recording; its video is dropped. */
    fun stopRecording() {
        recorder = null
        finishingVideo = null
        progressJob?.cancel()
        progressJob = null
        binding.progressIndicator.progress = 0
        if (binding.cameraView.isTakingVideo) binding.cameraView.stopVideo()
    }

    private fun newFile(extension: String): File {
        val dir = File(cacheDir, "camera")
        dir.mkdirs()
        return File(dir, "CAM_" + System.currentTimeMillis() + "." + extension)
    }

    private fun finishWith(file: File, isVideo: Boolean) {
        val data = Intent()
        data.putExtra("path", file.absolutePath)
        data.putExtra("hasVideo", isVideo)
        setResult(RESULT_OK, data)
        finish()
    }
}
