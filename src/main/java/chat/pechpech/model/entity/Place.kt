package chat.pechpech.model.entity

/**
 * A row of the place picker: a State (item type 1) or a City (item type 2).
 */
abstract class Place(itemType: Int) : Item(itemType) {
    abstract val placeId: Int
    abstract val placeName: String

    override val uniqueId: String get() = placeId.toString()
}
