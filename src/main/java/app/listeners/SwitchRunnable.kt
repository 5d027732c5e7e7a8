/*
 * Runs one of several small tasks chosen by kind: a wrong-passcode response, PIN cursor blinking,
 * applying camera focus and flag values, a focus-complete sound, and updating the default
 * data-collection state. The constructor fixes kind and target. flag carries the Boolean argument
 * for most kinds, and for the PIN cursor a true value stops the blink loop. Three constructors set
 * kind themselves (1, 5 and 6), and the other two take it from the caller. Kind 4 reposts itself
 * to its view, so one instance can run many times.
 */
package app.listeners

import android.content.Context
import android.graphics.PointF
import android.media.MediaActionSound
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import android.view.animation.AnimationUtils

import cameraengine.CameraComponent
import cameraengine.CameraController
import cameraengine.CameraFocusHelper

import com.chaos.view.PinView
import com.otaliastudios.cameraview.CameraView

import common.RefPair

import fragments.PasscodeLockFragment

import gestures.GestureType

import helpers.ApiCompat

import measurement.CollectionStateService
import measurement.DataCollectionController

import passcode.PasscodeState

import app.util.PrefsHolder

class SwitchRunnable : Runnable {

    /**
     * Set by the constructors that take a Boolean and left false by the view constructor. Kind 0
     * resets it to false.
     */
    var flag = false
    val kind: Int
    val target: Any

    override fun run() {
        when (kind) {
            5 -> {
                val state = target as PasscodeState
                // Both values of flag run the same steps below.
                if (flag) {
                    val screen = state.screen
                    val context = screen.first as Context
                    val lockFragment = screen.second as PasscodeLockFragment
                    val waiting = lockFragment.isWaiting
                    // Nothing happens while the lock is already waiting.
                    if (!waiting.get()) {
                        val sdk = Build.VERSION.SDK_INT
                        // From API 31 the default vibrator comes from VibratorManager. Older
                        // versions use the vibrator service directly.
                        val defaultVibrator: Vibrator = if (sdk >= 31) {
                            (context.getSystemService("vibrator_manager") as VibratorManager).defaultVibrator
                        } else {
                            context.getSystemService("vibrator") as Vibrator
                        }
                        // From API 26 a 200 ms one-shot effect from ApiCompat is used. Earlier
                        // versions pass the duration alone.
                        if (sdk >= 26) {
                            defaultVibrator.vibrate(ApiCompat.oneShotEffect(200L))
                        } else {
                            defaultVibrator.vibrate(200L)
                        }
                        lockFragment.binding.codeView.startAnimation(
                            AnimationUtils.loadAnimation(context, 2130772025)
                        )
                        // The count is incremented before onWrongCode receives it, so the third
                        // wrong code passes 3.
                        lockFragment.onWrongCode(context, ++lockFragment.wrongCodeCount)
                        // Waiting is read again after onWrongCode, so the saved flag is whatever
                        // that call left. Both keys go through one editor and are applied
                        // together.
                        val isWaiting = waiting.get()
                        val wrongCodeCount = lockFragment.wrongCodeCount
                        val editor = PrefsHolder.prefs.edit()
                        editor.putBoolean("passcodeIsWaiting", isWaiting)
                        editor.putInt("passcodeWrongCodeCount", wrongCodeCount)
                        editor.apply()
                    }
                } else {
                    val screen = state.screen
                    val context = screen.first as Context
                    val lockFragment = screen.second as PasscodeLockFragment
                    val waiting = lockFragment.isWaiting
                    if (!waiting.get()) {
                        val sdk = Build.VERSION.SDK_INT
                        val defaultVibrator: Vibrator = if (sdk >= 31) {
                            (context.getSystemService("vibrator_manager") as VibratorManager).defaultVibrator
                        } else {
                            context.getSystemService("vibrator") as Vibrator
                        }
                        if (sdk >= 26) {
                            defaultVibrator.vibrate(ApiCompat.oneShotEffect(200L))
                        } else {
                            defaultVibrator.vibrate(200L)
                        }
                        lockFragment.binding.codeView.startAnimation(
                            AnimationUtils.loadAnimation(context, 2130772025)
                        )
                        lockFragment.onWrongCode(context, ++lockFragment.wrongCodeCount)
                        val isWaiting = waiting.get()
                        val wrongCodeCount = lockFragment.wrongCodeCount
                        val editor = PrefsHolder.prefs.edit()
                        editor.putBoolean("passcodeIsWaiting", isWaiting)
                        editor.putInt("passcodeWrongCodeCount", wrongCodeCount)
                        editor.apply()
                    }
                }
            }

            4 -> {
                val pinView = target as PinView
                if (!flag) {
                    // Removing any queued copy first keeps a single blink loop running.
                    pinView.removeCallbacks(this)
                    if (pinView.isCursorVisible && pinView.isFocused) {
                        // The cursor flips every 500 ms while the view is focused and shows a
                        // cursor. Once either condition stops, nothing is reposted and the loop
                        // ends.
                        pinView.invalidateCursor(!pinView.drawCursor)
                        pinView.postDelayed(this, 500)
                    }
                }
            }

            3 -> {
                val value = flag
                val helper = target as CameraFocusHelper
                val stateHolder = helper.stateHolder
                // Applied at once when the state has reached level 2, otherwise kept as pending
                if (stateHolder.state.rank >= 2 && helper.canApply()) {
                    helper.apply(value)
                } else {
                    // The value is kept as pending when the rank is below 2 or apply is refused.
                    // At rank 2 or higher applyPending still runs at once, so rank 3 with canApply
                    // false stores the value and then applies it as pending.
                    helper.pendingValue = value
                    if (stateHolder.state.rank >= 2) {
                        helper.applyPending()
                    }
                }
            }

            2 -> {
                val controller = target as CameraController
                controller.applyFlag(flag)
            }

            1 -> {
                val pair = target as RefPair
                val success = flag
                val cameraView = pair.first as CameraView
                // The sound plays only for a successful focus with sounds enabled.
                if (success && cameraView.mPlaySounds && cameraView.mPlaySounds) {
                    // The sound player is created on first use and reused afterwards.
                    if (cameraView.mSound == null) {
                        cameraView.mSound = MediaActionSound()
                    }
                    cameraView.mSound.play(MediaActionSound.FOCUS_COMPLETE)
                }
            }

            0 -> {
                flag = false
            }

            else -> {
                val service = target as CollectionStateService
                val controller = service.controller as DataCollectionController
                val wasEnabled = controller.isPausedLogin()
                // A null setting counts as false.
                val previous = controller.mapChatRoomProperties == true
                val value = flag
                controller.mapChatRoomProperties = value
                // Setting the same value again still stores it, but logs that it was already set.
                if (previous == value) {
                    val logger = controller.logger
                    DataCollectionController.ensureReady(logger)
                    logger.debugChannel.logValue(value, "Default data collection state already set to")
                }
                // A warning is logged when the paused-login status did not change during this
                // call, or when it disagrees with the new setting. A status that is false before
                // and after, with value true, meets both tests.
                if (controller.isPausedLogin() == wasEnabled ||
                    controller.isPausedLogin() != (controller.mapChatRoomProperties == true)
                ) {
                    val logger = controller.logger
                    DataCollectionController.ensureReady(logger)
                    logger.warningChannel.logValues(
                        value, wasEnabled, "Default data collection is different than actual status"
                    )
                }
                // onStateChanged runs after every update, whether or not anything was logged.
                service.onStateChanged()
            }
        }
    }

    /**
     * The caller picks the kind, so one component constructor serves several camera kinds with the
     * value to apply.
     */
    constructor(
        component: CameraComponent,
        value: Boolean,
        kind: Int
    ) {
        this.kind = kind
        target = component
        flag = value
    }

    /**
     * Leaves flag false, which kind 4 needs to keep blinking.
     */
    constructor(
        view: View,
        kind: Int
    ) {
        this.kind = kind
        target = view
    }

    /**
     * Always kind 6, which falls to the else branch in run.
     */
    constructor(
        service: CollectionStateService,
        value: Boolean
    ) {
        kind = 6
        flag = value
        target = service
    }

    /**
     * Always kind 5. The third argument is not stored.
     */
    constructor(
        state: PasscodeState,
        value: Boolean,
        unused: Boolean
    ) {
        kind = 5
        target = state
        flag = value
    }

    /**
     * Always kind 1. Only the success flag is kept, and gesture and point are not stored.
     */
    constructor(
        pair: RefPair,
        success: Boolean,
        gesture: GestureType,
        point: PointF
    ) {
        kind = 1
        target = pair
        flag = success
    }
}
