package app.chat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.Profile
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.User
import chat.pechpech.model.entity.UserList
import app.util.UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

open class ContactProfileViewModel(savedStateHandle: SavedStateHandle) : ResourceViewModel() {
    /**
     * A missing "contact" argument gives an empty Contact rather than null.
     */
    @JvmField
    val contact: Contact = savedStateHandle.get<Contact>("contact") ?: Contact()
    val resourceData = androidx.lifecycle.MutableLiveData<Resource<Profile>>()
    val resource = resourceData
    val pvLockedData = androidx.lifecycle.MutableLiveData<Boolean>()
    val isPvLocked = pvLockedData
    val owner: OwnerUser
        get() = ((resource.value as Resource<*>?)?.data as Profile?)?.user ?: contact.ownerUser
    val hasAvatars: Boolean
        get() = ((resource.value as Resource<*>?)?.data as Profile?)?.user?.avatars?.isNotEmpty() == true

    // The profile as the screens and loaders read it, under each name they use.
    val mutableProfile: MutableLiveData<Resource<Profile>> = resourceData
    @JvmField
    val profile: LiveData<Resource<Profile>> = resourceData
    @JvmField
    val profileLiveData: LiveData<Resource<Profile>> = resourceData
    @JvmField
    val profileData: LiveData<Resource<Profile>> = resourceData
    val liveDataAlias: LiveData<Resource<Profile>> = resourceData

    /** One-off events for the screen (ViewEvent). */
    val mutableState = MutableLiveData<ViewEvent>()
    @JvmField
    val state: LiveData<ViewEvent> = mutableState
    val liveData: MutableLiveData<ViewEvent> = mutableState

    /** The contact whose profile this is; its name and bio title the collapsed toolbar. */
    @JvmField
    val user: Contact = contact

    /** The loaded profile's user, the contact's until the first load. */
    @JvmField
    var currentProfile: OwnerUser = contact.ownerUser

    /** Held by every load and change of the profile. */
    val mutex: Mutex get() = scope

    init {
        viewModelScope.launch(dispatcher, block = ContactProfileInitTask(this, null))
    }

    fun refresh2(): androidx.lifecycle.MutableLiveData<Resource<Boolean>> {
        // Observers see loading at once, before the task posts a result.
        val result = androidx.lifecycle.MutableLiveData(Resource.loading<Boolean>())
        viewModelScope.launch(dispatcher, block = ProfileLoadTask(result, this, null))
        return result
    }

    fun refreshContact() {
        viewModelScope.launch(dispatcher, block = PvLockCheckTask(this, null))
    }

    fun updateProfile(placeholderType: Int? = null, refresh: Boolean = false) {
        if (placeholderType != null) {
            // Shows a placeholder profile while the update runs.
            val user = OwnerUser()
            val list = UserList()
            // The placeholder item's id is the type as text, for example 3 becomes "3".
            val item = User(placeholderType.toString())
            item.itemType = placeholderType
            list.add(item)
            resourceData.setValue(Resource.loading(Profile(user, list)))
        }
        viewModelScope.launch(dispatcher, block = ProfileUpdateTask(this, null, refresh))
    }

    /** Whether this is the user's own profile: then its views are not counted. */
    open fun isOwner(): Boolean = contact.uid.isNotEmpty() && contact.uid == UserSession.uid

    /** The loaded profile, or one holding the contact until it has loaded. */
    fun getProfileData(): Profile = resourceData.value?.data ?: Profile(owner)

    /**
     * Likes the profile's user, or takes the like back; the result holds their new like count.
     */
    fun toggleLike(): LiveData<Resource<Long>> {
        val result = MutableLiveData<Resource<Long>>(Resource.loading())
        viewModelScope.launch(dispatcher) { FetchCountJob.run(result, this@ContactProfileViewModel) }
        return result
    }

    companion object {
        /** reload, for callers holding the screen's lazy view model (the online list's retry). */
        @JvmStatic
        fun refresh(viewModel: Lazy<*>, mask: Int) {
            reload(viewModel.value as ContactProfileViewModel, mask)
        }

        /** First load of a profile screen: the -3 loading placeholder, then the profile. */
        @JvmStatic
        fun initialize(viewModel: ContactProfileViewModel, @Suppress("UNUSED_PARAMETER") mask: Int) {
            viewModel.updateProfile(-3, viewModel.isOwner())
        }

        /** Loads the profile again, keeping what is shown until it arrives (pull to refresh). */
        @JvmStatic
        fun reload(viewModel: ContactProfileViewModel, @Suppress("UNUSED_PARAMETER") mask: Int) {
            viewModel.updateProfile(null, viewModel.isOwner())
        }

        /** Loads the profile again after an error row's retry. */
        @JvmStatic
        fun `refreshDefault$default`(viewModel: ContactProfileViewModel, mask: Int) {
            reload(viewModel, mask)
        }
    }
}
