package chat.pechpech.model.entity

import app.util.ContextHolder
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * A chat message, stored locally and sent over the socket as JSON. The sender's public profile is
 * kept flat in the sender fields. transfer is 1 for an outgoing and 2 for an incoming message;
 * contactType is the itemType of the chat it belongs to. Types from 50 up are list entries that
 * are not chat messages (for example 52 the profile header, 56 the loading placeholder, 60 a
 * report of a message that an admin gets, with its reporter in the reporter fields).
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
    @Transient @get:JvmName("getPlayingState") var isPlaying: Boolean = false,
    var duration: Long = 0,
    @Transient var progress: Int = 0
) : ReportMessage {
    // On a report row (type 60): who reported the message. Outside the constructor, whose form
    // the first commit's Java calls name; copy() leaves them empty.
    var reporterUid: String = ""
    var reporterRank: Int = User.RANK_MEMBER

    /** A new media message of type, whose picture or video at mediaPath has aspectRatio. */
    constructor(type: Byte, mediaPath: String, aspectRatio: Float) :
        this(type = type, mediaPath = mediaPath, mediaAspectRatio = aspectRatio)

    /** A new text message of type, shown textSize larger than the chat's font. */
    constructor(type: Byte, text: String, textSize: Int) : this(type = type, text = text, extraTextSize = textSize)

    /** A copy in the delivery state (5: failed), as the send jobs name it. */
    fun copy(state: Byte): Message = copy(delivery = state)

    /** The same under the name the gallery sender uses. */
    fun copy(status: Int): Message = copy(delivery = status.toByte())

    /** A message with uid addressed to the user or group to. */
    constructor(uid: String, to: String) : this(uid = uid, receiverUid = to)


    /** A row of the list (such as the unread marker) with uid and type; hasFade fades it in. */
    constructor(uid: String, type: Byte, hasFade: Boolean) : this(uid = uid, type = type, hasFade = hasFade, time = 0L)

    /**
     * A theme change (type 64) for a chat: text holds the theme as JSON, details its background,
     * messageType its kind and move its name; the receiving side merges these into the stored
     * theme message (replyMedia, replyType, replyName) and state into transfer.
     */
    constructor(
        uid: String, type: Byte, delivery: Byte, time: Long, text: String, details: String,
        receiverId: String, receiverType: Int, messageType: Byte, move: String, state: Byte
    ) : this(
        uid = uid, type = type, delivery = delivery, time = time, text = text, replyMedia = details,
        receiverUid = receiverId, contactType = receiverType, replyType = messageType, replyName = move,
        transfer = state
    )

    val isPv: Boolean get() = contactType == Contact.TYPE_USER || contactType == Contact.TYPE_PV_REQUEST

    val isChatMessage: Boolean get() = type < 50

    fun hasReply(): Boolean = !replyUid.isNullOrEmpty()

    /** Whether the voice message is the one playing, as the voice bubble asks it. */
    fun isPlaying(): Boolean = isPlaying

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

    /** On a report row, its reporter; the rank tells who may penalize it. */
    override val reporterUser: User get() = User(uid = reporterUid, rank = reporterRank)

    // For the profile header of a group chat, whose sender fields hold the group.
    val group: Group get() = Group(senderUid, senderName, senderBio, senderGender, senderAvatars)
}
