package audio

import androidx.media3.exoplayer.ExoPlayer
import media.PlayerHolder
import media.exo.PlayerController

/**
 * What a voice message's click handler drives: the shared player (as a PlayerHolder), the audio
 * the bubble plays (state), whether the player holds it, and starting it.
 */
abstract class AudioPlayerWrapper(player: ExoPlayer) {
    /** The shared player, for the callers that drive it themselves. */
    @JvmField
    val playerHolder: PlayerHolder = PlayerController(player)

    /** The local audio of the message, once prepared (a file: URI). */
    @JvmField
    var state: String? = null

    /** Whether the player holds this bubble's audio. */
    abstract fun isPrepared(): Boolean

    /** Starts audio from its beginning, on the shared player. */
    abstract fun start(audio: String?)
}
