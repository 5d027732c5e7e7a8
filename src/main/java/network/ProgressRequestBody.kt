package network

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File

/**
 * Streams a file as a request body and tells [onProgress] the total size and the bytes sent so
 * far after every chunk written.
 */
class ProgressRequestBody(
    private val contentType: MediaType?,
    private val file: File,
    private val onProgress: (total: Long, sent: Long) -> Unit
) : RequestBody() {

    override fun contentType(): MediaType? = contentType

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = file.length()
        val buffer = ByteArray(2048)
        var sent = 0L
        file.inputStream().use { input ->
            while (true) {
                val read = input.read(buffer)
                if (read == -1) break
                sink.write(buffer, 0, read)
                sent += read
                // An empty file never gets here, so total is not zero.
                onProgress(total, sent)
            }
        }
    }
}
