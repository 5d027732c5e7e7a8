package app.callbacks

import androidx.appcompat.widget.PopupMenu

/**
 * The popup's menu item click listener, set as a property. PopupMenu keeps the listener to
 * itself, so it can only be set.
 */
var PopupMenu.listener: PopupMenu.OnMenuItemClickListener?
    @Deprecated("PopupMenu does not give its listener back", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("PopupMenu does not give its listener back")
    set(value) = setOnMenuItemClickListener(value)
