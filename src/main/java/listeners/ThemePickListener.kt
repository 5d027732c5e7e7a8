package listeners

import chat.pechpech.model.entity.MediaGallery

/**
 * A screen that takes the photo picked as its chat background.
 */
interface ThemePickListener {
    fun onThemeMediaPicked(media: MediaGallery)
}
