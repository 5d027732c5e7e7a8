package app.callbacks

import android.content.Context
import android.graphics.ImageDecoder
import java.io.Closeable
import java.io.File
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.max
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.ForwardingSource
import okio.Source
import okio.buffer
import okio.sink

/** A drawable to decode with ImageDecoder: its bytes, and the context whose cache directory and screen it uses. */
class DrawableDecodeRequest(@JvmField val source: DecodeSource, @JvmField val context: Context) {
    companion object {
        /** The two headers a GIF file starts with. */
        @JvmField
        val GIF87A: ByteString = "GIF87a".encodeUtf8()

        @JvmField
        val GIF89A: ByteString = "GIF89a".encodeUtf8()
    }
}

/** The bytes of an image to decode. With a cacheDir they are handed to the decoder as a file there. */
class DecodeSource @JvmOverloads constructor(
    private val source: BufferedSource,
    private val cacheDir: File? = null,
) : Closeable {
    private var file: File? = null

    fun source(): BufferedSource = source

    /** ImageDecoder's source for the bytes: a file written into cacheDir, or the bytes in memory. */
    fun toDecoderSource(): ImageDecoder.Source {
        val dir = cacheDir ?: return ImageDecoder.createSource(ByteBuffer.wrap(source.readByteArray()))
        val copy = File.createTempFile("decode", null, dir)
        copy.sink().use { source.readAll(it) }
        file = copy
        return ImageDecoder.createSource(copy)
    }

    override fun close() {
        source.close()
        file?.delete()
    }
}

/**
 * A GIF whose frame delays below 20 ms are raised to 100 ms, as browsers show them. The delay is
 * the little-endian pair after each graphic control extension's 21 F9 04 and packed byte.
 */
class FrameDelayRewritingSource(delegate: Source) : ForwardingSource(delegate) {
    private var rewritten: Buffer? = null

    override fun read(sink: Buffer, byteCount: Long): Long {
        val data = rewritten ?: rewrite().also { rewritten = it }
        return if (data.exhausted()) -1L else data.read(sink, byteCount)
    }

    private fun rewrite(): Buffer {
        val bytes = delegate.buffer().readByteArray()
        var i = 0
        while (i + 5 < bytes.size) {
            if (bytes[i] == 0x21.toByte() && bytes[i + 1] == 0xF9.toByte() && bytes[i + 2] == 0x04.toByte()) {
                val delay = (bytes[i + 4].toInt() and 0xFF) or ((bytes[i + 5].toInt() and 0xFF) shl 8)
                if (delay < MINIMUM_FRAME_DELAY) {
                    bytes[i + 4] = DEFAULT_FRAME_DELAY.toByte()
                    bytes[i + 5] = 0
                }
                i += 6
            } else {
                i++
            }
        }
        return Buffer().write(bytes)
    }

    private companion object {
        // In hundredths of a second
        const val MINIMUM_FRAME_DELAY = 2
        const val DEFAULT_FRAME_DELAY = 10
    }
}

/**
 * Keeps the decoder in decoderRef for closing, and samples an image larger than the screen down
 * to fit it; isSampled tells whether it did.
 */
class HeaderDecodedListener(
    private val decoderRef: Ref.ObjectRef<Any?>,
    private val request: DrawableDecodeRequest,
    private val isSampled: Ref.BooleanRef,
) : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        decoderRef.element = decoder
        val metrics = request.context.resources.displayMetrics
        val width = info.size.width
        val height = info.size.height
        if (metrics.widthPixels > 0 && metrics.heightPixels > 0 &&
            (width > metrics.widthPixels || height > metrics.heightPixels)
        ) {
            val ratio = max(width.toDouble() / metrics.widthPixels, height.toDouble() / metrics.heightPixels)
            decoder.setTargetSampleSize(ceil(ratio).toInt())
            isSampled.element = true
        }
    }
}
