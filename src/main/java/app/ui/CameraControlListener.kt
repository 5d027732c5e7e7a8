/*
 * Handles clicks on the camera screen's control buttons. Each button gets its own listener, and
 * the integer action chooses which CameraView setting the click advances. Each click reads the
 * current setting through the activity's binding, moves it to the next value in a fixed cycle and
 * shows a matching image on the clicked view, so that view must be an ImageSwitcher. Entering
 * video mode also resets bitrate and audio, so those buttons restart from known values. Switching
 * mode in either direction stops any recording the activity still holds.
 */
package app.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.ImageSwitcher
import chat.pechpech.view.CameraActivity
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Hdr
import com.otaliastudios.cameraview.controls.Mode
import com.otaliastudios.cameraview.controls.VideoCodec
import com.otaliastudios.cameraview.controls.WhiteBalance

/**
 * action picks the setting: 0 is white balance, 1 is picture/video mode, 2 is facing, 3 is flash,
 * 4 is video bitrate, 5 is audio, and any other value is HDR.
 */
class CameraControlListener(
    val activity: CameraActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(activity.binding) {
            when (action) {
                0 -> {
                    // Cycles AUTO, INCANDESCENT, FLUORESCENT, DAYLIGHT, CLOUDY, then back to AUTO,
                    // swapping the switcher's image at each step.
                    when (cameraView.whiteBalance) {
                        WhiteBalance.INCANDESCENT -> {
                            cameraView.whiteBalance = WhiteBalance.FLUORESCENT
                            (v as ImageSwitcher).setImageResource(2131231257)
                        }

                        WhiteBalance.FLUORESCENT -> {
                            cameraView.whiteBalance = WhiteBalance.DAYLIGHT
                            (v as ImageSwitcher).setImageResource(2131230908)
                        }

                        WhiteBalance.DAYLIGHT -> {
                            cameraView.whiteBalance = WhiteBalance.CLOUDY
                            (v as ImageSwitcher).setImageResource(2131230888)
                        }

                        WhiteBalance.CLOUDY -> {
                            cameraView.whiteBalance = WhiteBalance.AUTO
                            (v as ImageSwitcher).setImageResource(2131230843)
                        }

                        WhiteBalance.AUTO -> {
                            cameraView.whiteBalance = WhiteBalance.INCANDESCENT
                            (v as ImageSwitcher).setImageResource(2131231455)
                        }
                    }
                }

                1 -> {
                    // Изменение режима
                    if (cameraView.mode == Mode.VIDEO) {
                        // setProgress with animation exists only from API 24 (N), so older
                        // versions set the value directly. Either way the progress indicator is
                        // cleared before the mode changes.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            progressIndicator.setProgress(0, true)
                        } else {
                            progressIndicator.progress = 0
                        }

                        cameraView.mode = Mode.PICTURE

                        modeIcon.setImageResource(2131230861)
                        modeIcon.imageTintList = ColorStateList.valueOf(Color.WHITE)
                        modeIcon.visibility = View.GONE

                        leftSwitcher.visibility = View.GONE
                        rightSwitcher.visibility = View.GONE

                        // stopRecording is called only when the activity holds a recorder, so a
                        // plain mode switch with nothing recording skips it.
                        if (activity.recorder != null) {
                            activity.stopRecording()
                        }

                        (v as ImageSwitcher).setImageResource(2131231595)
                    } else {
                        // When video is disabled on the activity, the click does nothing: the
                        // mode, icons and switchers stay as they are.
                        if (!activity.videoEnabled) {
                            return
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            progressIndicator.setProgress(0, true)
                        } else {
                            progressIndicator.progress = 0
                        }

                        cameraView.mode = Mode.VIDEO

                        // Every entry into video mode resets the bitrate to 2000000 and audio to
                        // ON. The bitrate cycle therefore restarts from its top step, and the next
                        // bitrate click goes to 592592.
                        cameraView.videoBitRate = 2000000
                        cameraView.audio = Audio.ON
                        cameraView.audioBitRate = 64000
                        cameraView.videoCodec = VideoCodec.H_264

                        modeIcon.setImageResource(2131231452)
                        modeIcon.imageTintList = ColorStateList.valueOf(Color.WHITE)
                        modeIcon.visibility = View.VISIBLE

                        // The side switchers are shown only in video mode; the picture branch
                        // hides them again.
                        leftSwitcher.visibility = View.VISIBLE
                        rightSwitcher.visibility = View.VISIBLE

                        if (activity.recorder != null) {
                            activity.stopRecording()
                        }

                        (v as ImageSwitcher).setImageResource(2131231552)
                    }
                }

                2 -> {
                    // Toggles between FRONT and BACK and shows the matching image.
                    when (cameraView.facing) {
                        Facing.FRONT -> {
                            cameraView.facing = Facing.BACK
                            (v as ImageSwitcher).setImageResource(2131230859)
                        }

                        Facing.BACK -> {
                            cameraView.facing = Facing.FRONT
                            (v as ImageSwitcher).setImageResource(2131230860)
                        }
                    }
                }

                3 -> {
                    // Cycles OFF, AUTO, ON, TORCH, then back to OFF.
                    when (cameraView.flash) {
                        Flash.AUTO -> {
                            cameraView.flash = Flash.ON
                            (v as ImageSwitcher).setImageResource(2131231256)
                        }

                        Flash.OFF -> {
                            cameraView.flash = Flash.AUTO
                            (v as ImageSwitcher).setImageResource(2131231254)
                        }

                        Flash.ON -> {
                            cameraView.flash = Flash.TORCH
                            (v as ImageSwitcher).setImageResource(2131231590)
                        }

                        Flash.TORCH -> {
                            cameraView.flash = Flash.OFF
                            (v as ImageSwitcher).setImageResource(2131231255)
                        }
                    }
                }

                4 -> {
                    // Steps through 592592, 888888, 1333333 and 2000000, then wraps to 592592.
                    // Each step is about 1.5 times the one before (592592 × 1.5 = 888888). A
                    // bitrate outside these four matches no branch, so the click leaves both the
                    // setting and the image unchanged.
                    when (cameraView.videoBitRate) {
                        592592 -> {
                            cameraView.videoBitRate = 888888
                            (v as ImageSwitcher).setImageResource(2131231592)
                        }
                        888888 -> {
                            cameraView.videoBitRate = 1333333
                            (v as ImageSwitcher).setImageResource(2131231593)
                        }
                        1333333 -> {
                            cameraView.videoBitRate = 2000000
                            (v as ImageSwitcher).setImageResource(2131231594)
                        }
                        2000000 -> {
                            cameraView.videoBitRate = 592592
                            (v as ImageSwitcher).setImageResource(2131231591)
                        }
                    }
                }

                5 -> {
                    // Toggles between ON and OFF; any other Audio value falls into the empty
                    // branch and stays as it is.
                    when (cameraView.audio) {
                        Audio.ON -> {
                            cameraView.audio = Audio.OFF
                            (v as ImageSwitcher).setImageResource(2131231493)
                        }

                        Audio.OFF -> {
                            cameraView.audio = Audio.ON
                            (v as ImageSwitcher).setImageResource(2131231494)
                        }

                        else -> {
                        }
                    }
                }

                else -> {
                    // Any action outside 0 to 5 lands here and toggles HDR between OFF and ON.
                    when (cameraView.hdr) {
                        Hdr.OFF -> {
                            cameraView.hdr = Hdr.ON
                            (v as ImageSwitcher).setImageResource(2131231269)
                        }

                        Hdr.ON -> {
                            cameraView.hdr = Hdr.OFF
                            (v as ImageSwitcher).setImageResource(2131231268)
                        }
                    }
                }
            }
        }
    }
}
