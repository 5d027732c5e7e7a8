package listeners

/**
 * A screen that takes the photos and videos picked in the media picker.
 */
interface MediaPickListener {
    fun onMediaPicked(mediaList: List<*>)
}
