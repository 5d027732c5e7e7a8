/*
 * Holds one page of items and whether another page follows; defaults describe an empty final page.
 */
package chat.pechpech.model.entity

data class PagingResult<T>(
    var list: List<T> = listOf(),
    val hasNext: Boolean = false
)
