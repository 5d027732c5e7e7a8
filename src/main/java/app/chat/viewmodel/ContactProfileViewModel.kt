package app.chat.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.Profile
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.User
import chat.pechpech.model.entity.UserList
import kotlinx.coroutines.launch

class ContactProfileViewModel(savedStateHandle: SavedStateHandle) : ResourceViewModel() {
    /**
     * A missing "contact" argument gives an empty Contact rather than null.
     */
    val contact: Contact = savedStateHandle.get<Contact>("contact") ?: Contact()
    val resourceData = androidx.lifecycle.MutableLiveData()
    val resource = resourceData
    val pvLockedData = androidx.lifecycle.MutableLiveData()
    val isPvLocked = pvLockedData
    val ownerUser: OwnerUser
        get() = ((resource.value as Resource<*>?)?.data as Profile?)?.user ?: contact.ownerUser
    val hasAvatars: Boolean
        get() = ((resource.value as Resource<*>?)?.data as Profile?)?.user?.avatars?.isNotEmpty() == true

    init {
        viewModelScope.launch(dispatcher, block = ContactProfileInitTask(this, null))
    }

    fun refresh(): androidx.lifecycle.MutableLiveData {
        // Observers see loading at once, before the task posts a result.
        val result = androidx.lifecycle.MutableLiveData(Resource.loading())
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
}
