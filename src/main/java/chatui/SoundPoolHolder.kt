package chatui

import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.media.SoundPool

/**
 * The chat's short sounds (a message sent or received), played through one SoundPool made on
 * first use for up to maxStreams sounds at a time. The screen releases it when it goes.
 */
class SoundPoolHolder(private val maxStreams: Int, private var loaded: Boolean) {
    var soundPool: SoundPool? = null
    var sounds: IntArray? = null

    fun play(context: Context, rawRes: Int) {
        val pool = soundPool ?: SoundPool.Builder()
            .setMaxStreams(maxStreams)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            .build()
            .also { soundPool = it }
        val id = pool.load(context, rawRes, 1)
        sounds = (sounds ?: IntArray(0)) + id
        pool.setOnLoadCompleteListener { loadedPool, soundId, status ->
            loaded = status == 0
            if (loaded) loadedPool.play(soundId, 1f, 1f, 1, 0, 1f)
        }
    }

    /**
     * The sound of a message: one received (incoming) plays the device's notification sound, the
     * user's own plays nothing.
     */
    fun play(context: Context, incoming: Boolean) {
        if (!incoming) return
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) ?: return
        RingtoneManager.getRingtone(context, uri)?.play()
    }
}
