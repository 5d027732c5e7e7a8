package app.chat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.storage.OwnerUserStore
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.Profile
import chat.pechpech.model.entity.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * The user's own profile: the profile of ContactProfileViewModel asked for as the owner, with its
 * avatars, the stored owner, and logging out. The edit screens build on it too.
 */
open class ProfileViewModelBase(savedStateHandle: SavedStateHandle, private val ownProfile: Boolean) :
    ContactProfileViewModel(savedStateHandle) {

    constructor(savedStateHandle: SavedStateHandle) : this(savedStateHandle, true)

    /** Where images are compressed before they are uploaded. */
    val session: CoroutineContext get() = dispatcher

    /** The loaded profile's user. */
    val ownerUser2: OwnerUser get() = owner

    /** The stored owner, as it changes; the screen follows its screenshot setting. */
    private val ownerLive: LiveData<OwnerUser> by lazy { storedOwner() }

    override fun isOwner(): Boolean = ownProfile

    fun hasAvatars(): Boolean = hasAvatars

    fun getState(): LiveData<OwnerUser> = ownerLive

    /** A load with a placeholder row of this type while it runs; isOwner asks for the own profile. */
    fun setLoading(placeholderType: Int, isOwner: Boolean) {
        updateProfile(placeholderType, isOwner)
    }

    /** Compresses, checks and uploads the image file as the first avatar. */
    fun uploadAvatar(file: String): LiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>(Resource.loading())
        viewModelScope.launch(Dispatchers.Main, block = AvatarUploadTask(this, file, result))
        return result
    }

    /** The avatars the avatar screen left, for the profile shown and the stored owner. */
    fun setAvatars(avatars: List<String>?) {
        if (avatars == null) return
        val profile = mutableProfile.value?.data ?: return
        profile.user.avatars = ArrayList(avatars)
        contact.avatars = ArrayList(avatars)
        mutableProfile.value = Resource.success(profile)
        viewModelScope.launch(dispatcher) {
            OwnerUserStore.load()?.let {
                it.avatars = ArrayList(avatars)
                OwnerUserStore.save(it)
            }
        }
    }

    /** The owner the edit screen saved. */
    fun setOwnerUser(user: OwnerUser) {
        val profile = mutableProfile.value?.data ?: Profile()
        profile.user = user
        contact.user = user.getUser()
        currentProfile = user
        mutableProfile.value = Resource.success(profile)
    }

    /**
     * Logs out: offline, the server told, the local chats and settings cleared, then action (the
     * session flags) is run.
     */
    fun request(action: Function0<*>): LiveData<Resource<Any>> {
        val result = MutableLiveData<Resource<Any>>(Resource.loading())
        viewModelScope.launch(Dispatchers.Main, block = ClearAllDataTask(this, { action.invoke() }, result))
        return result
    }
}
