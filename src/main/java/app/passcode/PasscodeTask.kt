/*
 * Handles two PIN-screen events as a Runnable, and which one depends on the constructor used. One
 * event clears the stored wait flag and wrong-code counter and resets the view model's state. The
 * other gives wrong-code feedback (a vibration and a shake of the indicator) and counts the
 * failure. Both get the view model from the owner's passcodeContext, do nothing while its waiting
 * flag is set, and write the same two preference keys, so the count and flag persist between runs.
 */
package app.passcode

import android.content.Context
import android.os.Vibrator
import android.os.VibratorManager
import android.view.animation.AnimationUtils
import chat.pechpech.R
import media.VibrationUtils
import storage.PrefsHolder
import app.callbacks.AppSettingsHolder

/**
 * Tarea del PIN: restablece el estado de espera, o procesa un código incorrecto
 * (vibración, animación y contador de intentos fallidos).
 */
class PasscodeTask : Runnable {
    /**
     * 0 selects the reset and comes from the one-argument constructor; 1 selects wrong-code
     * feedback and comes from the two-argument one; run() treats any value other than 0 as
     * feedback.
     */
    val kind: Int
    val owner: PinEntryState

    constructor(owner: PinEntryState) {
        kind = 0
        this.owner = owner
    }

    // El entero solo selecciona la variante de código incorrecto.
    constructor(owner: PinEntryState, variant: Int) {
        kind = 1
        this.owner = owner
    }

    override fun run() {
        when (kind) {
            0 -> {
                val viewModel = owner.passcodeContext.viewModel as AppSettingsHolder
                try {
                    // The whole reset is skipped while waiting is set; an exception from the
                    // preferences or from resetState is printed and swallowed, so run() does not
                    // throw.
                    if (!viewModel.waiting.get()) {
                        val prefsEditor = PrefsHolder.prefs.edit()
                        prefsEditor.putBoolean("passcodeIsWaiting", false)
                        prefsEditor.putInt("passcodeWrongCodeCount", 0)
                        prefsEditor.apply()
                        viewModel.resetState(false, false)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                val context = owner.passcodeContext.context as Context
                val viewModel = owner.passcodeContext.viewModel as AppSettingsHolder
                val isWaiting = viewModel.waiting
                // While waiting, a wrong code gets no vibration or shake, and the counter does not
                // advance.
                if (!isWaiting.get()) {
                    // VibratorManager exists only from API 31 (S); older devices get the Vibrator
                    // directly from VIBRATOR_SERVICE.
                    val vibrator =
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                            (context.getSystemService("vibrator_manager") as VibratorManager).defaultVibrator
                        } else {
                            @Suppress("DEPRECATION") context.getSystemService(
                                Context.VIBRATOR_SERVICE
                            ) as Vibrator
                        }

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationUtils.oneShot(200L))
                    } else {
                        @Suppress("DEPRECATION") vibrator.vibrate(200L)
                    }

                    val indicator = viewModel.binding.indicator
                    indicator.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake))
                    // The count goes up before onWrongCode so that call sees the new total: with 2
                    // stored failures the counter becomes 3, and onWrongCode receives 3.
                    viewModel.wrongCount++
                    viewModel.onWrongCode(context, viewModel.wrongCount)
                    // waiting is read again after onWrongCode, so the saved flag is whatever that
                    // call left, stored next to the new count.
                    val waiting = isWaiting.get()
                    val wrongCount = viewModel.wrongCount
                    val prefsEditor3 = PrefsHolder.prefs.edit()
                    prefsEditor3.putBoolean("passcodeIsWaiting", waiting)
                    prefsEditor3.putInt("passcodeWrongCodeCount", wrongCount)
                    prefsEditor3.apply()
                }
            }
        }
    }
}
