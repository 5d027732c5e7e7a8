package chat.pechpech.model.entity

import kotlinx.parcelize.Parcelize

/**
 * A store row. type selects special rows ("title.empty", "title.store", "comment"); other rows
 * use itemType, -1 for a product. discountExpirationTime is the remaining time in milliseconds.
 */
@Parcelize
open class Product(
    var _id: String = "",
    var type: String = "",
    var title: String = "",
    var description: String = "",
    var price: String = "",
    var discount: String = "",
    var crossedOutPrice: String = "",
    var purchaseButtonText: String = "",
    var sku: String = "",
    var discountExpirationTime: Long = 0,
    var discountExpirationTimeDescription: String = "",
    var successMessage: String = "",
    override var itemType: Int = -1,
    var icon: String = ""
) : Item() {
    override val uniqueId: String get() = _id
}
