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
)
