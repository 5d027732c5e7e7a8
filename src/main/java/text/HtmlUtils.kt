package text

import android.text.Html
import android.text.Spanned

object HtmlUtils {
    /** The text of [html] with its tags applied, as the server sends notices (API 24 and up). */
    @JvmStatic
    fun fromHtml(html: String): Spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
}
