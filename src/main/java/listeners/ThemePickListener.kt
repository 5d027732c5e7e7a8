package listeners

import app.callbacks.MessageFontListener
import app.callbacks.ThemeHost
import chat.pechpech.model.entity.MediaGallery

/**
 * The chat screen as its sheets and dialogs see it: it takes the photo picked as its chat
 * background, hosts the theme sheet and shows its messages in the font chosen in the settings.
 */
interface ThemePickListener : ThemeHost, MessageFontListener {
    fun onThemeMediaPicked(media: MediaGallery)
}
