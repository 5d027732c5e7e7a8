/*
 * Pairs an OwnerUser with a list of User entries as lastViewers; both have defaults.
 */
package chat.pechpech.model.entity

data class Profile(
    var user: OwnerUser = OwnerUser(),
    var lastViewers: List<User> = listOf()
)
