/*
 * Stores one account's profile along with many feature flags, limits, ranks and loader delays, as
 * an ObjectBox entity that can also be passed through an Android Parcel. getUser and setUser
 * exchange the profile subset with User objects. setProfileUser reuses that round trip to copy
 * profile and location fields from another instance. The rank checks compare rank against
 * adminRank and ownerRank, which are stored fields rather than constants, so they use whatever
 * values were loaded. writeToParcel and CREATOR must write and read the fields in the same order
 * as the constructor parameters.
 */
package chat.pechpech.model.entity

import android.os.Parcel
import android.os.Parcelable
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import app.util.ContextHolder

/**
 * Every constructor parameter has a default, so an instance can be built with no arguments;
 * AGE_UNSET and the DELAY_ constants from the companion supply some of those defaults.
 */
@Entity
data class OwnerUser(
    var uid: String = "",
    var rank: Int = 1,
    var name: String = "",
    var bio: String = "",
    var gender: Byte = 1,
    var avatars: List<String> = ArrayList(),
    var onlineTime: Long = 0,
    var _id: String = "",
    var baseName: String = "",
    var age: Int = AGE_UNSET,
    var cityId: Int = 0,
    var cityName: String = "",
    var stateId: Int = 0,
    var stateName: String = "",
    var rankName: String? = "",
    var rankColor: Int? = 0,
    var crownRatio: Float? = 4f,
    var views: Long = 0,
    var likes: Long = 0,
    var rankValue: Long = 0,
    var phone: String = "",
    var credit: Int = 0,
    var onlineListLoaderDelay: Long = DELAY_ONLINE_LIST_LOADER,
    var groupsLoaderDelay: Long = DELAY_GROUPS_LOADER,
    var onlineTimeRefresherDelayStart: Long = DELAY_ONLINE_TIME_REFRESHER_START,
    var onlineTimeRefresherDelayEnd: Long = DELAY_ONLINE_TIME_REFRESHER_END,
    var showStore: Boolean = true,
    var showPvLock: Boolean = false,
    var pvLock: Byte = 0,
    var pvPhotoLock: Byte = 1,
    var pvTextLock: Byte = 0,
    var pvRequestLock: Byte = 0,
    var pvPhotoLockEnabled: Boolean = true,
    var pvTextLockEnabled: Boolean = true,
    var pvRequestLockEnabled: Boolean = true,
    var pvRequestNotifEnabled: Boolean = true,
    var filterPvNsfw: Boolean = true,
    var filterPvTextImages: Boolean = false,
    var filterGroupTextImages: Boolean = false,
    var filterProfileTextImages: Boolean = false,
    var filterLockEnabled: Boolean = false,
    var filterPornImages: Boolean = true,
    var filterHentaiImages: Boolean = false,
    var filterBorderlineImages: Boolean = false,
    var groupVoice: Boolean = false,
    var groupPhoto: Boolean = false,
    var groupVideo: Boolean = false,
    var groupScreenshot: Boolean = true,
    var pvScreenshot: Boolean = false,
    var pvVideo: Boolean = false,
    var maxMsgFileSize: Long = 10_000_000L,
    var fileSizeMsg: String = "",
    var adminMutePv: Boolean = true,
    var adminFire: Boolean = true,
    var adminGenderCorrection: Boolean = false,
    var adminHideGroup: Boolean = false,
    var adminRechargeCredit: Boolean = false,
    var forceWebSocket: Boolean = true,
    var adminRank: Int = 1_000_000,
    var ownerRank: Int = 2_000_000,
    var groupCopyPaste: Boolean = false,
    var pvCopyPaste: Boolean = false,
    var editGender: Boolean = false,
    var editBio: Boolean = false,
    var editName: Boolean = false,
    var blocked: Boolean = false,
    var removeGroups: Boolean = false,
    var useBazaarPurchase: Boolean = false
) : Parcelable {

    // With assignable set, ObjectBox keeps the id value placed here instead of generating one, so
    // whoever stores the entity must choose it. It sits outside the constructor, so it is not part
    // of the parcel, equals, hashCode or copy.
    @Id(assignable = true)
    var id: Long = 0


    // Yields null when there are no avatars; otherwise it appends the first entry directly to the
    // value from ContextHolder.getBaseUrl(), adding no separator between them.
    val avatar: String?
        get() = if (avatars.isNotEmpty())
            ContextHolder.getBaseUrl() + avatars[0]
        else
            null

    // Builds a User from only the twelve shared profile fields, passing a new mutable list built
    // from avatars; settings, location, counters, phone and credit are left out.
    fun getUser(): User =
        User(
            uid,
            rank,
            name,
            bio,
            gender,
            avatars.toMutableList(),
            onlineTime,
            _id,
            pvLock,
            rankName,
            rankColor,
            crownRatio
        )

    // Overwrites exactly the twelve fields that getUser reads and leaves every other field
    // untouched; avatars takes the list reference held by user rather than a new list.
    fun setUser(user: User) {
        uid = user.uid
        rank = user.rank
        name = user.name
        bio = user.bio
        gender = user.gender
        avatars = user.avatars
        onlineTime = user.onlineTime
        _id = user._id
        pvLock = user.pvLock
        rankName = user.rankName
        rankColor = user.rankColor
        crownRatio = user.crownRatio
    }

    // True only when pvScreenshot is set and either this user is at ownerRank or the other user is
    // not. With ownerRank 2_000_000, this rank 5 and user.rank 2_000_000 give false even with
    // pvScreenshot true, while this rank 2_000_000 gives true.
    fun allowPvScreenshotForOwner(user: User): Boolean {
        return pvScreenshot && (rank == ownerRank || user.rank != ownerRank)
    }

    // Requires reaching adminRank and strictly exceeding the given rank. With adminRank 1_000_000
    // and this rank 1_500_000, a given rank of 1_200_000 returns true, but 1_500_000 returns false
    // because equal ranks do not count.
    fun isAdminTo(rank: Int): Boolean {
        return this.rank >= adminRank && this.rank > rank
    }

    // True only if this user is an admin and outranks every item in the list
    fun isAdminToAll(itemList: List<Item>): Boolean {
        var adminToAll = true

        // Items that are neither User nor Contact count as rank 0, so they only make the result
        // false when this rank is 0 or below.
        loop@for (item in itemList) {
            val rank = when(item) {
                is User -> item.rank
                is Contact -> item.rank
                else -> 0
            }

            // An equal rank also fails, and the loop stops at the first item that is not outranked
            // because the result can no longer become true.
            if (this.rank <= rank) {
                adminToAll = false
                break@loop
            }
        }

        // An empty list leaves adminToAll true, so the result then depends only on reaching
        // adminRank; the admin test comes after the loop, so the loop runs even for non-admins.
        return this.rank >= adminRank && adminToAll
    }

    // Copies the twelve User fields through getUser and setUser, then age and the base name, city
    // and state fields; flags, counters, phone and credit keep their current values.
    fun setProfileUser(ownerUser: OwnerUser) {
        setUser(ownerUser.getUser())
        baseName = ownerUser.baseName
        age = ownerUser.age
        cityId = ownerUser.cityId
        cityName = ownerUser.cityName
        stateId = ownerUser.stateId
        stateName = ownerUser.stateName
    }

    // The age and delay constants here are the constructor defaults, so changing them changes what
    // a freshly built instance holds.
    companion object {
        const val ID_CURR_USER = 1L
        const val AGE_UNSET = 0
        const val DELAY_ONLINE_LIST_LOADER = 10_000L
        const val DELAY_GROUPS_LOADER = 30_000L
        const val DELAY_ONLINE_TIME_REFRESHER_START = 1_000L
        const val DELAY_ONLINE_TIME_REFRESHER_END = 15_000L

        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * mechanism looks for the creator of this class.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<OwnerUser> {
            // Arguments are positional, so each read must match both the constructor parameter
            // order and the write order in writeToParcel. Strings read with !! need a non-null
            // value at those positions, while rankName may stay null. rankColor and crownRatio
            // first read a presence int, where 0 means null. Booleans arrive as ints, and any
            // nonzero value reads as true.
            override fun createFromParcel(source: Parcel) = OwnerUser(
                source.readString()!!,
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readByte(),
                source.createStringArrayList()!!,
                source.readLong(),
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readInt(),
                source.readString()!!,
                source.readInt(),
                source.readString()!!,
                source.readString(),
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readFloat(),
                source.readLong(),
                source.readLong(),
                source.readLong(),
                source.readString()!!,
                source.readInt(),
                source.readLong(),
                source.readLong(),
                source.readLong(),
                source.readLong(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readByte(),
                source.readByte(),
                source.readByte(),
                source.readByte(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readLong(),
                source.readString()!!,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt(),
                source.readInt(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0
            )

            // Provides typed arrays for Parcelable containers; every entry starts as null.
            override fun newArray(size: Int): Array<OwnerUser?> = arrayOfNulls(size)
        }
    }
    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents() = 0

    // Writes the fields in constructor order and omits id, so adding, removing or reordering a
    // field must be mirrored here, in createFromParcel and in the constructor.
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(uid)
        writeInt(rank)
        writeString(name)
        writeString(bio)
        writeByte(gender)
        writeStringList(avatars)
        writeLong(onlineTime)
        writeString(_id)
        writeString(baseName)
        writeInt(age)
        writeInt(cityId)
        writeString(cityName)
        writeInt(stateId)
        writeString(stateName)
        writeString(rankName)
        // A nullable Int or Float cannot be written as null with writeInt or writeFloat, so a 0 or
        // 1 flag comes before the value, and createFromParcel checks that flag before reading the
        // value.
        if (rankColor == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(rankColor!!)
        }
        if (crownRatio == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeFloat(crownRatio!!)
        }
        writeLong(views)
        writeLong(likes)
        writeLong(rankValue)
        writeString(phone)
        writeInt(credit)
        writeLong(onlineListLoaderDelay)
        writeLong(groupsLoaderDelay)
        writeLong(onlineTimeRefresherDelayStart)
        writeLong(onlineTimeRefresherDelayEnd)
        // Booleans are written as 1 or 0 ints, which createFromParcel turns back into booleans
        // with a nonzero test.
        writeInt(if (showStore) 1 else 0)
        writeInt(if (showPvLock) 1 else 0)
        writeByte(pvLock)
        writeByte(pvPhotoLock)
        writeByte(pvTextLock)
        writeByte(pvRequestLock)
        writeInt(if (pvPhotoLockEnabled) 1 else 0)
        writeInt(if (pvTextLockEnabled) 1 else 0)
        writeInt(if (pvRequestLockEnabled) 1 else 0)
        writeInt(if (pvRequestNotifEnabled) 1 else 0)
        writeInt(if (filterPvNsfw) 1 else 0)
        writeInt(if (filterPvTextImages) 1 else 0)
        writeInt(if (filterGroupTextImages) 1 else 0)
        writeInt(if (filterProfileTextImages) 1 else 0)
        writeInt(if (filterLockEnabled) 1 else 0)
        writeInt(if (filterPornImages) 1 else 0)
        writeInt(if (filterHentaiImages) 1 else 0)
        writeInt(if (filterBorderlineImages) 1 else 0)
        writeInt(if (groupVoice) 1 else 0)
        writeInt(if (groupPhoto) 1 else 0)
        writeInt(if (groupVideo) 1 else 0)
        writeInt(if (groupScreenshot) 1 else 0)
        writeInt(if (pvScreenshot) 1 else 0)
        writeInt(if (pvVideo) 1 else 0)
        // maxMsgFileSize goes as a long and fileSizeMsg as a string in the middle of the boolean
        // run, so the read side must use readLong and readString at exactly these positions.
        writeLong(maxMsgFileSize)
        writeString(fileSizeMsg)
        writeInt(if (adminMutePv) 1 else 0)
        writeInt(if (adminFire) 1 else 0)
        writeInt(if (adminGenderCorrection) 1 else 0)
        writeInt(if (adminHideGroup) 1 else 0)
        writeInt(if (adminRechargeCredit) 1 else 0)
        writeInt(if (forceWebSocket) 1 else 0)
        // adminRank and ownerRank travel as plain ints among the booleans and match the two
        // readInt() calls in createFromParcel that have no != 0 test.
        writeInt(adminRank)
        writeInt(ownerRank)
        writeInt(if (groupCopyPaste) 1 else 0)
        writeInt(if (pvCopyPaste) 1 else 0)
        writeInt(if (editGender) 1 else 0)
        writeInt(if (editBio) 1 else 0)
        writeInt(if (editName) 1 else 0)
        writeInt(if (blocked) 1 else 0)
        writeInt(if (removeGroups) 1 else 0)
        writeInt(if (useBazaarPurchase) 1 else 0)
    }
}
