package app.network.multipart

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/** Media types of upload bodies, by name. */
object MediaTypes {
    /** The media type named by type (a malformed name throws). */
    @JvmStatic
    fun get(type: String): MediaType = type.toMediaType()
}
