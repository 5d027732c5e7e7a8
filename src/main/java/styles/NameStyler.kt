package styles

import chat.pechpech.model.entity.Item
import chat.pechpech.model.entity.Name

/**
 * Styled variants of a name: the name itself, then the name stretched with kashidas between its
 * joining letters and framed with ornaments, count names in all.
 */
class NameStyler(private val count: Int) {

    fun generateStyledNames(text: String): List<Item> = styled(text.trim(), 0, count)

    /** count variants from the from-th ornament on; the plain name comes first from 0. */
    fun styled(text: String, from: Int, count: Int): List<Item> {
        if (text.isEmpty()) return emptyList()
        val result = LinkedHashSet<String>()
        if (from == 0) result.add(text)
        var i = from
        while (result.size < count && i < from + ORNAMENTS.size * 2) {
            val frame = ORNAMENTS[i % ORNAMENTS.size]
            val body = if ((i / ORNAMENTS.size) % 2 == 0) stretch(text) else text
            result.add(frame.first + body + frame.second)
            i++
        }
        return result.map { Name(it) }
    }

    /** A kashida after each letter that joins the next one. */
    fun stretch(text: String): String {
        val out = StringBuilder()
        for (i in text.indices) {
            val c = text[i]
            out.append(c)
            val next = text.getOrNull(i + 1)
            if (next != null && c in JOINING && next.isLetter()) out.append('ـ')
        }
        return out.toString()
    }

    companion object {
        /** Persian letters that join the letter after them. */
        private const val JOINING = "بپتثجچحخسشصضطظعغفقکگلمنهیئ"

        val ORNAMENTS = listOf(
            "『" to "』", "꧁" to "꧂", "✿" to "✿", "★" to "★", "«" to "»", "〖" to "〗",
            "☆" to "☆", "❀" to "❀", "♡" to "♡", "【" to "】", "✧" to "✧", "༺" to "༻",
        )
    }
}
