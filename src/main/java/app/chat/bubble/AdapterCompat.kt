package app.chat.bubble

import chat.pechpech.model.entity.Item
import chat.pechpech.model.entity.OwnerUser

/** isAdminToAll for an adapter's selection, which Java hands over as a plain list. */
fun OwnerUser.isAdminToAll(items: MutableList<Any?>): Boolean = isAdminToAll(items.filterIsInstance<Item>())
