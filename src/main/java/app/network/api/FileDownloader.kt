package app.network.api

import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Downloads a media file of the server (a voice message) into a local file, for players and
 * decoders that need one.
 */
object FileDownloader {
    private val client: OkHttpClient by lazy { OkHttpClient() }

    /**
     * Writes url's body to file. The body goes to a temporary file first, so a failed download
     * never leaves a partial file under file's name.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun download(file: File, url: String) {
        val request = Request.Builder().url(url).build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            val body = response.body ?: throw IOException("Empty body for $url")
            val temp = File(file.parentFile, file.name + ".part")
            temp.outputStream().use { out -> body.byteStream().use { it.copyTo(out) } }
            if (!temp.renameTo(file)) throw IOException("Can't move ${temp.path} to ${file.path}")
        }
    }
}
