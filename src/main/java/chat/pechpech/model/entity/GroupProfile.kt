/*
 * Pairs a group with its member list; both start empty by default.
 */
package chat.pechpech.model.entity

data class GroupProfile(
    val group: Group = Group(),
    val members: UserList = UserList()
)
