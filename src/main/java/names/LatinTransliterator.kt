/*
 * Turns Latin-letter text into up to two Persian-script spellings, wrapped as Name items.
 * transliterate splits the text into words and spells every word twice through word. One pass
 * leaves out a and e between letters, the other writes them, and each pass is joined back with
 * single spaces. word walks a word left to right and tries a two-letter digraph before any single
 * letter.
 */
package names

import chat.pechpech.model.entity.Item
import chat.pechpech.model.entity.Name

/**
 * Writes a name typed in Latin letters in Persian script. Short vowels are not written inside a
 * Persian word, so "a" and "e" between consonants give two spellings: with and without the vowel.
 */
class LatinTransliterator {

    fun transliterate(text: String): List<Item> {
        val words = text.trim().lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
        if (words.isEmpty()) return emptyList()
        // The linked set drops the second spelling when it equals the first and keeps the no-vowel
        // spelling first. For example, "sara" gives s, r and the final a first, then s, a, r and
        // a.
        val spellings = linkedSetOf(
            words.joinToString(" ") { word(it, writeShortVowels = false) },
            words.joinToString(" ") { word(it, writeShortVowels = true) },
        )
        // A text whose characters are all unmapped spells to blanks or spaces, which are dropped
        // here, so the result may be empty.
        return spellings.filter { it.isNotBlank() }.map { Name(it) }
    }

    private fun word(latin: String, writeShortVowels: Boolean): String {
        val out = StringBuilder()
        var i = 0
        while (i < latin.length) {
            // Digraphs win over single letters and are matched greedily from the left, so "kh"
            // becomes one letter and "kha" reads as kh then a.
            val pair = if (i + 1 < latin.length) latin.substring(i, i + 2) else ""
            val digraph = DIGRAPHS[pair]
            if (digraph != null) {
                out.append(digraph)
                i += 2
                continue
            }
            val c = latin[i]
            val first = i == 0
            val last = i == latin.length - 1
            when (c) {
                'a' -> if (first) out.append('ا') else if (writeShortVowels || last) out.append('ا')
                'e' -> if (first) out.append('ا') else if (last) out.append('ه') else if (writeShortVowels) out.append('ه')
                'i' -> out.append(if (first) "ای" else "ی")
                'o', 'u' -> out.append(if (first) "او" else "و")
                else -> LETTERS[c]?.let { out.append(it) }
            }
            i++
        }
        return out.toString()
    }

    private companion object {
        val DIGRAPHS = mapOf(
            "aa" to "آ", "kh" to "خ", "sh" to "ش", "ch" to "چ", "gh" to "ق", "zh" to "ژ",
            "oo" to "و", "ee" to "ی", "ou" to "و",
        )
        val LETTERS = mapOf(
            'b' to "ب", 'p' to "پ", 't' to "ت", 'j' to "ج", 'h' to "ه", 'd' to "د", 'r' to "ر",
            'z' to "ز", 's' to "س", 'f' to "ف", 'q' to "ق", 'k' to "ک", 'g' to "گ", 'l' to "ل",
            'm' to "م", 'n' to "ن", 'v' to "و", 'w' to "و", 'y' to "ی", 'x' to "کس", 'c' to "ک",
        )
    }
}
