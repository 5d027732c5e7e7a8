package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import app.image2.ImageCompressOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.CoroutineContext

/**
 * Shrinks a picture before upload: the longer side is scaled down to at most 1280 px, the EXIF
 * rotation is applied to the pixels, and the result is written as a JPEG of quality 80 to a new
 * file in the cache. The source file is left untouched.
 */
object ImageCompressor {
    private const val MAX_SIDE = 1280
    private const val QUALITY = 80

    suspend fun compress(
        context: Context,
        imageFile: File,
        coroutineContext: CoroutineContext = Dispatchers.IO
    ): File = withContext(coroutineContext) {
        val options = ImageCompressOptions(Bitmap.CompressFormat.JPEG)
        val path = imageFile.absolutePath

        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw IOException("Not an image: $path")
        }

        // Decodes at the largest power-of-two reduction that still leaves the longer side at
        // least MAX_SIDE, so the exact scaling below only ever shrinks.
        val decode = BitmapFactory.Options()
        var sample = 1
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2
        }
        decode.inSampleSize = sample
        val decoded = BitmapFactory.decodeFile(path, decode) ?: throw IOException("Cannot decode $path")

        val matrix = Matrix()
        val longer = Math.max(decoded.width, decoded.height)
        if (longer > MAX_SIDE) {
            val scale = MAX_SIDE.toFloat() / longer
            matrix.postScale(scale, scale)
        }
        when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1f, 1f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(1f, -1f)
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.postRotate(90f)
                matrix.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.postRotate(270f)
                matrix.postScale(-1f, 1f)
            }
        }
        val bitmap = if (matrix.isIdentity) decoded
        else Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true)

        val dir = File(context.cacheDir, "compressed")
        dir.mkdirs()
        // Two pictures with the same name, or one sent twice, each get their own file.
        val out = File(dir, imageFile.nameWithoutExtension + "_" + System.nanoTime() + ".jpg")
        FileOutputStream(out).use {
            if (!bitmap.compress(options.format, QUALITY, it)) {
                throw IOException("Cannot write $out")
            }
        }
        if (bitmap !== decoded) {
            bitmap.recycle()
        }
        decoded.recycle()
        out
    }
}
