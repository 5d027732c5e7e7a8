/*
 * Turns a message's audio path into a local file URI, downloading remote audio into the app cache
 * on first use, and feeds that URI to the holder's waveform processor. prepareAudio is a plain
 * alias for the voice bubble.
 */
package app.chat.bubble

import android.net.Uri
import android.webkit.URLUtil

import app.audio.WaveformListener
import app.util.ContextHolder
import app.handlers.ErrorHandler
import app.network.api.FileDownloader
import chat.pechpech.model.entity.Message

import java.io.File

// Resolves a local file for the message's audio and processes it while holding the adapter's audio lock.
suspend fun prepareAudioCoroutine(message: Message, adapter: MessageAdapter, holder: AudioMessageViewHolder) {
    val mediaPath = message.mediaPath
    val audioJob = adapter.audioJobLazy.value
    // Processing runs under the lock, and finally releases it even if processing throws.
    audioJob.lock()
    try {
        var audioUrl = if (URLUtil.isFileUrl(mediaPath)) {
            mediaPath
        } else {
            val str3 = ContextHolder.mediaBaseUrl() + mediaPath
            // The cache name is the text after the last '/': ".../voice/a1.m4a" gives "a1.m4a".
            // With no '/', lastIndexOf returns -1, so the index is 0 and the whole URL is used.
            val mediaPathExt = str3.lastIndexOf('/') + 1
            val file = File(ContextHolder.appContext().cacheDir, if (mediaPathExt > 0) {
                    val substring = str3.substring(mediaPathExt)
                    substring
                } else {
                    str3
                })

            // A cached file is reused. A failed download is only logged, and the file's URI is
            // still passed on.
            if (!file.exists()) {
                try {
                    FileDownloader.download(file, str3)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            Uri.fromFile(file).toString()
        }
        holder.amplituda.processAudio(audioUrl).get(WaveformListener(adapter, holder, message, audioUrl), ErrorHandler(25))
    } finally {
        audioJob.unlock()
    }
}

/** The form the voice bubble calls. */
suspend fun prepareAudio(message: Message, adapter: MessageAdapter, holder: AudioMessageViewHolder) =
    prepareAudioCoroutine(message, adapter, holder)
