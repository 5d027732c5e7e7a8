package chat.pechpech.model.entity

/**
 * One entry of the media picker. type 1 is the camera tile and 0 a picture or video; duration is
 * in milliseconds and selectedNumber is the 1-based pick order, 0 when not picked.
 */
data class MediaGallery(
    var type: Int = 0,
    var uri: String = "",
    var folder: String = "",
    var selectedNumber: Int = 0,
    var dateAdded: Long = 0,
    var duration: Long = 0,
    var isVideo: Boolean = false,
    var thumbnail: String? = null
) {
    /**
     * The form the gallery's Java loaders call, shaped like Kotlin's default-argument constructor:
     * mask's bits name the arguments left at their defaults (bit 3 selectedNumber, bit 5
     * duration, bit 6 isVideo, bit 7 thumbnail); marker is unused.
     */
    constructor(
        type: Int, uri: String, folder: String, selectedNumber: Int, dateAdded: Long, duration: Long,
        isVideo: Boolean, thumbnail: String?, mask: Int, @Suppress("UNUSED_PARAMETER") marker: Any?
    ) : this(
        type, uri, folder,
        if (mask and 8 != 0) 0 else selectedNumber,
        dateAdded,
        if (mask and 32 != 0) 0L else duration,
        if (mask and 64 != 0) false else isVideo,
        if (mask and 128 != 0) null else thumbnail
    )
}
