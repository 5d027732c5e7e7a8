/*
 * A list row of item type 0 whose text is its unique id.
 */
package chat.pechpech.model.entity

data class Name(var text: String = "", var gender: Int = 1) : Item(0) {
    override val uniqueId: String get() = text
}
