package app.callbacks

import chat.pechpech.model.entity.MediaGallery
import listeners.MediaPickListener
import listeners.ThemePickListener

/**
 * A screen that opens the media picker sheet and takes what is picked there: media for the chat
 * (onMediaPicked), or a chat background (onThemePicked) when the sheet picks a theme.
 */
interface MediaPickerListener : MediaPickListener, ThemePickListener {
    /** The sheet shows; pickTheme tells whether it picks a chat background. */
    fun onPickerShown(pickTheme: Boolean) {}

    /** The sheet is gone. */
    fun onPickerHidden() {}

    fun onThemePicked(media: MediaGallery) = onThemeMediaPicked(media)
}
