package names

import chat.pechpech.model.entity.Item
import styles.NameStyler

/**
 * The next page of name suggestions for text: styled variants the first page did not offer.
 */
class NameFilter {

    fun filter(text: String): List<Item> = NameStyler(PAGE).styled(text.trim(), FIRST_PAGE, PAGE)

    private companion object {
        const val FIRST_PAGE = 6
        const val PAGE = 6
    }
}
