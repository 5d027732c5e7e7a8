package app.util

import chat.pechpech.model.entity.OwnerUser

/**
 * The owner user's settings that the app reads while running. They are copied from OwnerUser
 * after login, registration and every profile load, and keep OwnerUser's defaults until then.
 */
object UserSession {
    var uid: String = ""

    var groupsLoaderDelay: Long = OwnerUser.DELAY_GROUPS_LOADER

    var onlineTimeRefresherDelayStart: Long = OwnerUser.DELAY_ONLINE_TIME_REFRESHER_START

    var onlineTimeRefresherDelayEnd: Long = OwnerUser.DELAY_ONLINE_TIME_REFRESHER_END

    var pvRequestNotifEnabled: Boolean = true

    /** The stored owner user (id 1), or none before the first load. */
    val currentUser: OwnerUser? get() = app.storage.OwnerUserStore.load()

    /** Stores ownerUser as the owner (id 1). */
    fun toEntity(ownerUser: OwnerUser) = app.storage.OwnerUserStore.save(ownerUser)
}
