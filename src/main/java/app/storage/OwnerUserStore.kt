package app.storage

import app.util.StoreHolder
import chat.pechpech.model.entity.OwnerUser

/**
 * The signed-in user, kept in ObjectBox as the single OwnerUser row with id OwnerUser.ID_CURR_USER.
 */
object OwnerUserStore {

    // Null until a login or profile load has stored the owner.
    fun load(): OwnerUser? = StoreHolder.store.boxFor(OwnerUser::class.java).get(OwnerUser.ID_CURR_USER)

    fun currentUser(): OwnerUser? = load()

    // The id is set to ID_CURR_USER first, so put() replaces the stored row instead of adding one.
    fun save(ownerUser: OwnerUser) {
        ownerUser.id = OwnerUser.ID_CURR_USER
        StoreHolder.store.boxFor(OwnerUser::class.java).put(ownerUser)
    }
}
