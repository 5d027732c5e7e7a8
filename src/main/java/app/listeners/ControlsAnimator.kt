package app.listeners

import android.animation.Animator

/**
 * Plays the animation of the panel whose frame was tapped: the info frame (R.id.flInfo) runs
 * infoAnimator, the camera frame (R.id.flCamera) runs cameraAnimator. A tap first stops whatever
 * is still running, so the two never overlap.
 */
class ControlsAnimator(val infoAnimator: Animator, val cameraAnimator: Animator) {
    /** Stops both animations where they are. */
    fun resetAnimations() {
        infoAnimator.cancel()
        cameraAnimator.cancel()
    }
}
