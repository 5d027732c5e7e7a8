package app.util

import android.content.Context
import android.content.Intent
import chat.pechpech.view.VideoEditorActivity

/**
 * Intents of the media screens.
 */
object IntentFactory {
    /** Opens the video at uri (a path or uri string) in the editor before it is sent. */
    @JvmStatic
    fun videoEditor(context: Context, uri: String): Intent =
        Intent(context, VideoEditorActivity::class.java).putExtra("uri", uri)
}
