package chat.pechpech.model.entity

import app.util.ContextHolder
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import kotlinx.parcelize.Parcelize

/**
 * A chat theme, stored per contact. type is the item type: 1 the default theme, 2 a custom
 * background picked from the gallery (bgDark holds its path), -1 a preset from the server (bg is
 * its image path). Each color has a light and a dark value; the color functions pick one by isDark.
 */
@Entity
@Parcelize
data class Theme(
    @Id var id: Long = 0,
    var contactUid: String = "",
    @Transient var isDark: Boolean = false,
    var type: Int = -1,
    var name: String = "",
    var bg: String = "",
    var bgDark: String = "",
    var bgColor: Int = 0,
    var bgColorDark: Int = 0,
    var fgColor: Int = 0,
    var fgColorDark: Int = 0,
    var inputBgColor: Int = 0,
    var inputBgColorDark: Int = 0,
    var detailsColor: Int = 0,
    var detailsColorDark: Int = 0,
    var senderTextColor: Int = 0,
    var senderTextColorDark: Int = 0,
    var senderBubbleColorStart: Int = 0,
    var senderBubbleColorStartDark: Int = 0,
    var senderBubbleColorEnd: Int = 0,
    var senderBubbleColorEndDark: Int = 0,
    var receiverTextColor: Int = 0,
    var receiverTextColorDark: Int = 0,
    var receiverBubbleColorStart: Int = 0,
    var receiverBubbleColorStartDark: Int = 0,
    var receiverBubbleColorEnd: Int = 0,
    var receiverBubbleColorEndDark: Int = 0
) : Item() {
    override var itemType: Int
        get() = type
        set(value) {
            type = value
        }

    override val uniqueId: String get() = bg

    val isDefault: Boolean get() = type == 1
    val isCustom: Boolean get() = type == 2
    // Only server presets carry their own colors.
    val isColored: Boolean get() = !isDefault && !isCustom

    fun bg(): String = ContextHolder.getBaseUrl() + bg

    fun bgColor(): Int = if (isDark) bgColorDark else bgColor
    fun fgColor(): Int = if (isDark) fgColorDark else fgColor
    fun inputBgColor(): Int = if (isDark) inputBgColorDark else inputBgColor
    fun detailsColor(): Int = if (isDark) detailsColorDark else detailsColor
    fun senderTextColor(): Int = if (isDark) senderTextColorDark else senderTextColor
    fun senderBubbleColorStart(): Int = if (isDark) senderBubbleColorStartDark else senderBubbleColorStart
    fun senderBubbleColorEnd(): Int = if (isDark) senderBubbleColorEndDark else senderBubbleColorEnd
    fun receiverTextColor(): Int = if (isDark) receiverTextColorDark else receiverTextColor
    fun receiverBubbleColorStart(): Int = if (isDark) receiverBubbleColorStartDark else receiverBubbleColorStart
    fun receiverBubbleColorEnd(): Int = if (isDark) receiverBubbleColorEndDark else receiverBubbleColorEnd

    enum class Type {
        BG, FG, INPUT, DETAILS
    }
}
