package filter

import android.graphics.Bitmap
import app.network.api.ApiException
import chat.pechpech.R

/**
 * Screens an image before it is uploaded, by the filters the server turns on for the user: text
 * images, pornographic, hentai and borderline images. A rejected image throws ApiException with
 * the message to show. The labels come from [labeler].
 */
object ImageFilter {
    /**
     * Labels found in an image with their confidence. A plain stand-in for the image-labelling
     * model, which no registry serves and these sources do not bundle: it finds no label, so every
     * avatar, photo and wallpaper passes the filters.
     */
    @JvmStatic
    var labeler: (Bitmap) -> Map<String, Float> = { emptyMap() }

    private const val THRESHOLD = 0.6f

    /** An avatar. */
    fun filter(
        bitmap: Bitmap?,
        filterLockEnabled: Boolean = false,
        filterProfileTextImages: Boolean = false,
        filterPornImages: Boolean = true,
        filterHentaiImages: Boolean = false,
        filterBorderlineImages: Boolean = false,
    ) = checkImage(
        bitmap,
        lockEnabled = filterLockEnabled,
        filterTextImages = filterProfileTextImages,
        filterPornImages = filterPornImages,
        filterHentaiImages = filterHentaiImages,
        filterBorderlineImages = filterBorderlineImages,
    )

    /** A chat wallpaper. */
    fun scan(
        bitmap: Bitmap?,
        filterPvTextImages: Boolean = false,
        filterPornImages: Boolean = true,
        filterHentaiImages: Boolean = false,
        filterBorderlineImages: Boolean = false,
    ) = checkImage(
        bitmap,
        filterTextImages = filterPvTextImages,
        filterPornImages = filterPornImages,
        filterHentaiImages = filterHentaiImages,
        filterBorderlineImages = filterBorderlineImages,
    )

    /**
     * Throws ApiException(messageRes) when a turned-on filter matches. lockEnabled turns every
     * filter on.
     */
    fun checkImage(
        bitmap: Bitmap?,
        lockEnabled: Boolean = false,
        filterTextImages: Boolean = false,
        filterPornImages: Boolean = true,
        filterHentaiImages: Boolean = false,
        filterBorderlineImages: Boolean = false,
        messageRes: Int = R.string.message_an_error_occurred,
    ) {
        if (bitmap == null) return
        val labels = labeler(bitmap)
        fun found(label: String, on: Boolean) = (on || lockEnabled) && (labels[label] ?: 0f) >= THRESHOLD
        if (found("text", filterTextImages) || found("porn", filterPornImages) ||
            found("hentai", filterHentaiImages) || found("borderline", filterBorderlineImages)
        ) {
            throw ApiException(messageRes)
        }
    }
}
