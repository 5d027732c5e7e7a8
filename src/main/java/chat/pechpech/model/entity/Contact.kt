package chat.pechpech.model.entity

import app.util.ContextHolder
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A chat in the chat list: a user, a group or a private request, with a preview of its last
 * message. itemType tells the kind (see the TYPE_ constants); a group keeps its member count in
 * onlineTime.
 */
@Entity
@Parcelize
data class Contact(
    var uid: String = "",
    override var itemType: Int = TYPE_USER,
    var name: String = "",
    var bio: String = "",
    var gender: Byte = User.GENDER_MALE,
    var avatars: MutableList<String> = mutableListOf(),
    var onlineTime: Long = User.TIME_ONLINE,
    var _id: String = "",
    var rank: Int = User.RANK_MEMBER,
    var rankName: String? = "",
    var rankColor: Int? = 0,
    var crownRatio: Float? = 4f,
    var pvLock: Byte = User.PV_FREE,
    var message: String = "",
    var messageUid: String = "",
    var messageType: Byte = 0,
    var messageTime: Long = 0,
    var messageDelivery: Byte = 0,
    var messageFont: Byte = 0,
    var mediaPath: String = "",
    var notifCount: Int = 0,
    @Transient var typingName: String? = null,
    var muted: Boolean = false,
    var blocked: Boolean = false
) : Item() {

    @Id
    @IgnoredOnParcel
    var id: Long = 0

    constructor(user: User) : this() {
        this.user = user
    }

    constructor(group: Group) : this(
        uid = group.uid,
        itemType = TYPE_GROUP,
        name = group.name,
        bio = group.bio,
        gender = group.gender,
        avatars = group.avatars,
        onlineTime = group.size
    )

    val isUser: Boolean get() = itemType == TYPE_USER || itemType == TYPE_PV_REQUEST
    val isGroup: Boolean get() = itemType == TYPE_GROUP
    val isPvGroup: Boolean get() = itemType == TYPE_PV_GROUP
    val isGroupRequest: Boolean get() = itemType == TYPE_GROUP_REQUEST
    val isPvRequest: Boolean get() = itemType == TYPE_PV_REQUEST

    override val uniqueId: String get() = uid

    val avatar: String?
        get() = if (avatars.isEmpty()) null else ContextHolder.getBaseUrl() + avatars[0]

    // The public profile fields, as a User. Setting it leaves the message preview alone.
    var user: User
        get() = User(uid, rank, name, bio, gender, avatars, onlineTime, _id, pvLock, rankName, rankColor, crownRatio)
        set(value) {
            uid = value.uid
            rank = value.rank
            name = value.name
            bio = value.bio
            gender = value.gender
            avatars = value.avatars
            onlineTime = value.onlineTime
            _id = value._id
            pvLock = value.pvLock
            rankName = value.rankName
            rankColor = value.rankColor
            crownRatio = value.crownRatio
        }

    val group: Group
        get() = Group(uid, name, bio, gender, avatars, onlineTime)

    val ownerUser: OwnerUser
        get() = OwnerUser().apply { setUser(user) }

    /**
     * Copies the message into the preview. With updateTime or updateDelivery false, the previous
     * time or delivery is kept.
     */
    fun setMessage(message: Message, updateTime: Boolean = true, updateDelivery: Boolean = true) {
        this.message = message.text
        messageUid = message.uid
        messageType = message.type
        messageFont = message.font
        mediaPath = message.mediaPath
        if (updateTime) messageTime = message.time
        if (updateDelivery) messageDelivery = message.delivery
    }

    // The preview as a Message, so it can be copied to another contact with setMessage.
    fun message(): Message = Message(
        uid = messageUid,
        type = messageType,
        delivery = messageDelivery,
        time = messageTime,
        text = message,
        mediaPath = mediaPath,
        receiverUid = uid,
        font = messageFont
    )

    companion object {
        const val TYPE_USER = 1
        const val TYPE_GROUP = 2
        const val TYPE_PV_GROUP = 3
        const val TYPE_GROUP_REQUEST = 4
        const val TYPE_PV_REQUEST = 5
    }
}
