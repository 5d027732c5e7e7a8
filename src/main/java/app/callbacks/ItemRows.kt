package app.callbacks

import chat.pechpech.model.entity.Item
import chat.pechpech.model.entity.Product
import chat.pechpech.model.entity.User
import chat.pechpech.model.entity.UserList

// The setters the observers call on list rows, and the replacement of a row in a list.

/** The store rows the payment observers build in place of the list: loading (-4), success (3). */
internal fun Product.setItemType(type: Int) {
    itemType = type
}

internal fun Product.setSuccessMessage(message: String) {
    successMessage = message
}

internal fun Product.set_id(id: String) {
    _id = id
}

internal fun Item.setChecked(checked: Boolean) {
    this.checked = checked
}

/** Puts item in place of the user with its _id; false when the list has none. */
internal fun UserList.updateBy_id(item: Item): Boolean {
    val index = indexOfFirst { it.get_Id() == item.get_Id() }
    if (index < 0 || item !is User) return false
    this[index] = item
    return true
}
