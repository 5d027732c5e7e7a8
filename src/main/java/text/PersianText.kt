package text

/**
 * Text as Persian writes it, for searching: Arabic yeh and kaf become the Persian letters,
 * diacritics and kashidas go.
 */
fun normalizePersianText(text: String): String {
    val out = StringBuilder(text.length)
    for (c in text) {
        when (c) {
            'ي', 'ى' -> out.append('ی')
            'ك' -> out.append('ک')
            'ة' -> out.append('ه')
            'ـ' -> {}
            in '\u064B'..'\u065F', '\u0670' -> {}
            else -> out.append(c)
        }
    }
    return out.toString().trim()
}
