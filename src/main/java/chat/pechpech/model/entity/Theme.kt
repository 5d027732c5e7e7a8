/*
 * Holds a chat theme's kind, background and paired light and dark colors as a stored, parcelable
 * list row. Reading or writing itemType goes to type. The long constructor fills fields from a bit
 * mask. The short one builds a preset from its id. The no-argument color getters return the light
 * or dark member of each pair by isDark, and MessageList.withTheme copies the sender or receiver
 * ones onto private messages.
 */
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
    /**
     * Because itemType maps onto type, a theme's kind (1 default, 2 custom, -1 preset) is also the
     * view type its adapter row gets.
     */
    override var itemType: Int
        get() = type
        set(value) {
            type = value
        }

    /**
     * Every field in the order of the primary constructor, in the form of a Kotlin default call:
     * a bit set in mask keeps that field's default.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        id: Long, contactUid: String?, isDark: Boolean, type: Int, name: String?, bg: String?, bgDark: String?,
        bgColor: Int, bgColorDark: Int, fgColor: Int, fgColorDark: Int, inputBgColor: Int, inputBgColorDark: Int, detailsColor: Int, detailsColorDark: Int, senderTextColor: Int, senderTextColorDark: Int, senderBubbleColorStart: Int, senderBubbleColorStartDark: Int, senderBubbleColorEnd: Int, senderBubbleColorEndDark: Int, receiverTextColor: Int, receiverTextColorDark: Int, receiverBubbleColorStart: Int, receiverBubbleColorStartDark: Int, receiverBubbleColorEnd: Int, receiverBubbleColorEndDark: Int,
        mask: Int, marker: Any?
    ) : this() {
        // given is true when the argument's bit is clear in mask, and the object starts from
        // this(), so a field whose bit is set keeps its primary default. Example: mask 0 copies
        // every argument, while mask 24 (bits 3 and 4) leaves type at -1 and name empty and copies
        // the rest.
        fun given(bit: Int) = mask and (1 shl bit) == 0
        if (given(0)) this.id = id
        // A null passed for contactUid, name, bg or bgDark becomes an empty string, since those
        // fields are non-null.
        if (given(1)) this.contactUid = contactUid ?: ""
        if (given(2)) this.isDark = isDark
        if (given(3)) this.type = type
        if (given(4)) this.name = name ?: ""
        if (given(5)) this.bg = bg ?: ""
        if (given(6)) this.bgDark = bgDark ?: ""
        if (given(7)) this.bgColor = bgColor
        if (given(8)) this.bgColorDark = bgColorDark
        if (given(9)) this.fgColor = fgColor
        if (given(10)) this.fgColorDark = fgColorDark
        if (given(11)) this.inputBgColor = inputBgColor
        if (given(12)) this.inputBgColorDark = inputBgColorDark
        if (given(13)) this.detailsColor = detailsColor
        if (given(14)) this.detailsColorDark = detailsColorDark
        if (given(15)) this.senderTextColor = senderTextColor
        if (given(16)) this.senderTextColorDark = senderTextColorDark
        if (given(17)) this.senderBubbleColorStart = senderBubbleColorStart
        if (given(18)) this.senderBubbleColorStartDark = senderBubbleColorStartDark
        if (given(19)) this.senderBubbleColorEnd = senderBubbleColorEnd
        if (given(20)) this.senderBubbleColorEndDark = senderBubbleColorEndDark
        if (given(21)) this.receiverTextColor = receiverTextColor
        if (given(22)) this.receiverTextColorDark = receiverTextColorDark
        if (given(23)) this.receiverBubbleColorStart = receiverBubbleColorStart
        if (given(24)) this.receiverBubbleColorStartDark = receiverBubbleColorStartDark
        if (given(25)) this.receiverBubbleColorEnd = receiverBubbleColorEnd
        // The bits follow the parameter order, 0 for id through 26 for this last color; higher
        // bits of mask and marker are never read.
        if (given(26)) this.receiverBubbleColorEndDark = receiverBubbleColorEndDark
    }

    /** A preset theme named by its id, which stands in bg (the default light one is "1"). */
    constructor(type: Int = 1, isDark: Boolean = false, presetId: String) : this(isDark = isDark, type = type, bg = presetId)

    /**
     * Two themes with the same bg share an id in the list, so preset rows are told apart by their
     * image path or preset id.
     */
    override val uniqueId: String get() = bg

    /**
     * Only type decides these flags; a theme of any type other than 1 or 2 counts as colored.
     */
    val isDefault: Boolean get() = type == 1
    val isCustom: Boolean get() = type == 2
    // Only server presets carry their own colors.
    val isColored: Boolean get() = !isDefault && !isCustom

    /**
     * Builds the full image address by putting the base URL from ContextHolder before bg; it does
     * not look at type or bgDark.
     */
    fun bg(): String = ContextHolder.getBaseUrl() + bg

    /**
     * Each getter returns the dark field when isDark is true and the light one otherwise, e.g.
     * bgColor() gives bgColorDark for a dark theme.
     */
    fun bgColor(): Int = if (isDark) bgColorDark else bgColor
    fun fgColor(): Int = if (isDark) fgColorDark else fgColor
    fun inputBgColor(): Int = if (isDark) inputBgColorDark else inputBgColor
    fun detailsColor(): Int = if (isDark) detailsColorDark else detailsColor
    /**
     * MessageList.withTheme copies the sender getters onto outgoing private messages and the
     * receiver getters onto incoming ones, so those colors follow isDark as it is when the page is
     * loaded.
     */
    fun senderTextColor(): Int = if (isDark) senderTextColorDark else senderTextColor
    fun senderBubbleColorStart(): Int = if (isDark) senderBubbleColorStartDark else senderBubbleColorStart
    fun senderBubbleColorEnd(): Int = if (isDark) senderBubbleColorEndDark else senderBubbleColorEnd
    fun receiverTextColor(): Int = if (isDark) receiverTextColorDark else receiverTextColor
    fun receiverBubbleColorStart(): Int = if (isDark) receiverBubbleColorStartDark else receiverBubbleColorStart
    fun receiverBubbleColorEnd(): Int = if (isDark) receiverBubbleColorEndDark else receiverBubbleColorEnd

    /**
     * Its four entries match the four color pairs outside the bubbles: background, foreground,
     * input background and details.
     */
    enum class Type {
        BG, FG, INPUT, DETAILS
    }
}
