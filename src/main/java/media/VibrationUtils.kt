package media

import android.os.VibrationEffect

object VibrationUtils {

    /**
     * A single vibration of the given length at the device's default strength.
     */
    @JvmStatic
    fun oneShot(millis: Long): VibrationEffect =
        VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE)
}
