package app.callbacks

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import chat.pechpech.R

/**
 * The menu of the media picker's limited-access banner: pick more media, which asks for the media
 * permissions again, or open the app's settings page to allow access to all of them.
 */
class IconMenuListener(
    private val fragment: MediaPickerFragment,
    private val kind: Int,
    private val context: Context
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.select_more_media -> {
                ClickActionHandler(fragment, kind).onClick(null)
                true
            }
            R.id.allow_all_media -> {
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = Uri.fromParts("package", context.packageName, null)
                context.startActivity(intent)
                true
            }
            else -> false
        }
    }
}
