package app.chat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import chat.pechpech.model.entity.Group
import chat.pechpech.model.entity.GroupProfile
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.User
import chat.pechpech.model.entity.UserList
import kotlinx.coroutines.launch
import chat.pechpech.model.entity.OwnerUser
import kotlinx.coroutines.sync.Mutex

open class GroupProfileViewModel(savedStateHandle: SavedStateHandle) : ResourceViewModel() {
    /**
     * Falls back to an empty Group when the saved state has no "group" entry.
     */
    @JvmField
    val group: Group = savedStateHandle.get<Group>("group") ?: Group()

    private val mutableProfile =
        MutableLiveData<Resource<GroupProfile>>()
    @JvmField
    val profile: LiveData<Resource<GroupProfile>> = mutableProfile

    /** The profile as the screen and the loader read it. */
    @JvmField
    val groupData: LiveData<Resource<GroupProfile>> = mutableProfile
    val profileData: MutableLiveData<Resource<GroupProfile>> get() = mutableProfile

    /** Held by each load. */
    val mutex = Mutex()

    /** The stored owner, as it changes; the screen follows its group screenshot setting. */
    private val ownerLive: LiveData<OwnerUser> by lazy { storedOwner() }

    init {
        // Posts the -3 placeholder and starts the first load.
        setLoadingState(-3)
    }

    /**
     * A non-null id posts a loading Resource whose only user is a placeholder, with that id as
     * both its key and itemType. With null, no placeholder is posted, but a new load still starts.
     */
    fun setLoadingState(loadingStateId: Int?) {
        if (loadingStateId != null) {
            // postValue lets this run off the main thread.
            mutableProfile.postValue(
                Resource.Companion.loading(
                    GroupProfile(
                        Group(),
                        UserList().apply {
                            add(User(loadingStateId.toString()).apply {
                                itemType = loadingStateId
                            })
                        }
                    )
                )
            )
        }
        viewModelScope.launch(dispatcher) { GroupProfileLoader(this@GroupProfileViewModel).invoke() }
    }

    /** Loads the group again, with a placeholder row of this type while it runs if not null. */
    fun loadGroup(loadingStateId: Int?) = setLoadingState(loadingStateId)

    fun getState(): LiveData<OwnerUser> = ownerLive
}
