package utils

/**
 * The message fonts offered in the font settings, by stored index: each is the font resource and
 * the scale applied to the 15 sp text size. Index 0 is the default; an unknown index falls back to
 * it. The ids are the R.font values the chat screens use.
 */
object Fonts {
    private val table = arrayOf(
        Pair(2131296263, 1.0f),
        Pair(2131296265, 1.0f),
        Pair(2131296264, 1.0f),
        Pair(2131296257, 1.0f),
        Pair(2131296256, 1.0f),
        Pair(2131296258, 1.0f)
    )

    @JvmStatic
    fun forId(index: Byte): Pair<Int, Float> = table.getOrNull(index.toInt()) ?: table[0]

    @JvmStatic
    fun get(index: Byte): Pair<Int, Float> = forId(index)
}
