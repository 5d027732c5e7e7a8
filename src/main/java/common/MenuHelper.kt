package common

import android.annotation.SuppressLint
import android.view.Menu
import androidx.appcompat.view.menu.MenuBuilder

object MenuHelper {
    /**
     * Shows the icons of the menu's items, which an overflow menu otherwise hides.
     */
    @SuppressLint("RestrictedApi")
    @JvmStatic
    fun setIconsVisible(menu: Menu) {
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }
    }

    @JvmStatic
    fun prepare(menu: Menu) = setIconsVisible(menu)
}
