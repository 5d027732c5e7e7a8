package chat.pechpech.model.entity

import kotlinx.parcelize.Parcelize

/**
 * size is the member count. Item type 2 is the group row of the group list.
 */
@Parcelize
data class Group(
    var uid: String = "",
    var name: String = "",
    var bio: String = "",
    var gender: Byte = User.GENDER_MIXED,
    var avatars: MutableList<String> = mutableListOf(),
    var size: Long = 0,
    override var itemType: Int = 2
) : Item() {
    override val uniqueId: String get() = uid
}
