/*
 * A response body pairing a text with an integer credit; both fields have defaults.
 */
package chat.pechpech.model.entity

data class CommentScreenshotResBody(
    val text: String = "",
    val credit: Int = 0
)
