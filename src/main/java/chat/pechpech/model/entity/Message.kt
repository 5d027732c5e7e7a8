package chat.pechpech.model.entity

import app.util.ContextHolder
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * A chat message, stored locally and sent over the socket as JSON. The sender's public profile is
 * kept flat in the sender fields. transfer is 1 for an outgoing and 2 for an incoming message;
 * contactType is the itemType of the chat it belongs to. Types from 50 up are list entries that
 * are not chat messages (for example 52 the profile header, 56 the loading placeholder).
 * Colors of -100 mean "use the default".
 */
@Entity
data class Message(
    var uid: String = "",
    var type: Byte = 0,
    var delivery: Byte = 2,
    var time: Long = 0,
    var text: String = "",
    var extraTextSize: Int = 0,
    var mediaPath: String = "",
    var mediaAspectRatio: Float = 0f,
    var receiverUid: String = "",
    var senderUid: String = "",
    var senderRank: Int = User.RANK_MEMBER,
    var senderName: String = "",
    var senderBio: String = "",
    var senderGender: Byte = User.GENDER_MALE,
    var senderAvatars: MutableList<String> = mutableListOf(),
    var senderOnlineTime: Long = User.TIME_ONLINE,
    var senderId: String = "",
    var senderRankName: String? = "",
    var senderRankColor: Int? = 0,
    var senderCrownRatio: Float? = 4f,
    var contactType: Int = 0,
    var transfer: Byte = 0,
    var font: Byte = 0,
    @Id var id: Long = 0,
    var replyUid: String? = null,
    var replyName: String? = null,
    var replyText: String? = null,
    var replyMedia: String? = null,
    var replySenderUid: String? = null,
    var replyType: Byte? = null,
    var replyFont: Byte? = null,
    @Transient var hasFade: Boolean = false,
    var bubble: Byte = 0,
    var textColor: Int = -100,
    var bubbleColorStart: Int = -100,
    var bubbleColorEnd: Int = -100,
    var edited: Boolean = false,
    @Transient var isPlaying: Boolean = false,
    var duration: Long = 0,
    @Transient var progress: Int = 0
) {
    val isPv: Boolean get() = contactType == Contact.TYPE_USER || contactType == Contact.TYPE_PV_REQUEST

    val isChatMessage: Boolean get() = type < 50

    fun hasReply(): Boolean = !replyUid.isNullOrEmpty()

    val avatar: String?
        get() = if (senderAvatars.isEmpty()) null else ContextHolder.getBaseUrl() + senderAvatars[0]

    var sender: User
        get() = User(
            senderUid, senderRank, senderName, senderBio, senderGender, senderAvatars,
            senderOnlineTime, senderId, User.PV_FREE, senderRankName, senderRankColor, senderCrownRatio
        )
        set(value) {
            senderUid = value.uid
            senderRank = value.rank
            senderName = value.name
            senderBio = value.bio
            senderGender = value.gender
            senderAvatars = value.avatars
            senderOnlineTime = value.onlineTime
            senderId = value._id
            senderRankName = value.rankName
            senderRankColor = value.rankColor
            senderCrownRatio = value.crownRatio
        }

    val contact: Contact get() = Contact(sender)

    // For the profile header of a group chat, whose sender fields hold the group.
    val group: Group get() = Group(senderUid, senderName, senderBio, senderGender, senderAvatars)
}
