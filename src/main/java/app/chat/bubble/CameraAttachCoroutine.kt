/*
 * Adds a live camera preview to the gallery's camera tile, at most once per tile. attachCamera
 * waits 300 ms, then checks the tile's root layout for a view with the cameraView id. If there is
 * none, it builds a picture-only, audio-off CameraView tied to a lifecycle and places it using the
 * tile button's layout params. CameraAttachCoroutine wraps that call as a suspend function of a
 * CoroutineScope so a holder can launch it.
 */
package app.chat.bubble

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import chat.pechpech.R
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Mode
import common.ChatRuntime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * The holder's binding must be a ChatRuntime, and the adapter's context must be both an
 * AppCompatActivity and a LifecycleOwner, or the casts throw ClassCastException.
 */
suspend fun attachCamera(holder: GalleryViewHolder, adapter: MediaGalleryAdapter) {
    val binding = holder.binding as ChatRuntime
    val ctx = adapter.context
    delay(300L)
    // The id check keeps a repeated bind from stacking a second preview in the same tile.
    if ((binding.root as ConstraintLayout).findViewById<View?>(R.id.cameraView) == null) {
        val frag = (ctx as AppCompatActivity).supportFragmentManager
            .findFragmentByTag("MediaPickerBottomSheet")
        val camera = CameraView(ctx)
        camera.id = R.id.cameraView
        camera.audio = Audio.OFF
        camera.mode = Mode.PICTURE
        // Prefer the picker sheet's view lifecycle when it is showing
        val owner: LifecycleOwner = if (frag != null) {
            frag.viewLifecycleOwner
        } else ctx as LifecycleOwner
        camera.setLifecycleOwner(owner)
        (binding.root as ConstraintLayout).addView(camera, (binding.button as AppCompatImageButton).layoutParams)
    }
}

/**
 * The camera preview job the gallery's camera tile launches: attachCamera for its holder.
 */
class CameraAttachCoroutine(
    private val holder: GalleryViewHolder,
    private val adapter: MediaGalleryAdapter
) : suspend (CoroutineScope) -> Unit {
    /** The form the Java holder launches. */
    constructor(holder: GalleryViewHolder, adapter: MediaGalleryAdapter, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(holder, adapter)

    /**
     * The scope argument is not used; the job only runs attachCamera.
     */
    override suspend fun invoke(scope: CoroutineScope) = attachCamera(holder, adapter)
}
