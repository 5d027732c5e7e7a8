/*
 * Describes a user as an Item that Parcelize can write to a Parcel, with avatar building a full
 * address from the base URL and the first stored path. equals compares most profile fields plus
 * the inherited checked flag. hashCode uses uid only, which stays consistent because equal users
 * always share a uid.
 */
package chat.pechpech.model.entity

import android.content.Context

import chat.pechpech.App

import kotlinx.parcelize.Parcelize

import util.ContextHolder

@Parcelize
data class User(var uid: String = "", var rank: Int = 1, var name: String = "", var bio: String = "",
                var gender: Byte = GENDER_MALE, var avatars: MutableList<String> = mutableListOf(),
                var onlineTime: Long = TIME_ONLINE, var _id: String = "", var pvLock: Byte = PV_FREE,
                var rankName: String? = "", var rankColor: Int? = 0, var crownRatio: Float? = 4f): Item() {
    /**
     * Null when avatars is empty; otherwise the base URL from ContextHolder joined to avatars[0],
     * the first entry.
     */
    val avatar: String?
        get() = if (avatars.isEmpty()) null else {
            val context: Context = App.context
            ContextHolder.getBaseUrl() + avatars[0]
        }

    override val uniqueId get() = uid
    override fun get_Id() = _id

    /**
     * _id is not compared, so users differing only in _id count as equal.
     */
    override fun equals(other: Any?): Boolean =
        other is User && uid == other.uid &&
                name == other.name &&
                bio == other.bio &&
                avatars == other.avatars &&
                rank == other.rank &&
                rankName == other.rankName &&
                rankColor == other.rankColor &&
                crownRatio == other.crownRatio &&
                pvLock == other.pvLock &&
                onlineTime == other.onlineTime &&
                gender == other.gender &&
                checked == other.checked

    override fun hashCode(): Int =
        uid.hashCode()

    companion object {
        const val RANK_MEMBER = 1
        const val RANK_ADMIN = 1000000
        const val RANK_OWNER = 2000000

        const val GENDER_MALE = 1.toByte()
        const val GENDER_FEMALE = 2.toByte()
        const val GENDER_MIXED = 3.toByte()

        const val PV_FREE = 0.toByte()
        const val PV_LOCK = 1.toByte()

        const val TIME_HIDDEN = -1L
        const val TIME_ONLINE = 0L
    }
}
