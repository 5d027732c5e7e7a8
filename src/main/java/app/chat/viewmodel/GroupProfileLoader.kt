/*
 * Fetches a group profile while holding the view model's mutex and posts it to profileData. An
 * empty member list gets a placeholder row, and an API failure posts an error that still carries a
 * stub profile.
 */
package app.chat.viewmodel

import chat.pechpech.R
import app.network.api.ApiClient
import app.network.api.ApiException
import chat.pechpech.model.entity.Group
import chat.pechpech.model.entity.GroupProfile
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.User
import chat.pechpech.model.entity.UserList

/**
 * Handles loading group profiles for a ContactState.
 */
class GroupProfileLoader(
    private val state: GroupProfileViewModel,
) {
    /**
     * Loads the group profile and updates LiveData on completion or error.
     */
    suspend fun run() {
        // Locking before try means finally only unlocks a mutex this call holds; exceptions other
        // than ApiException propagate after the unlock.
        state.mutex.lock()
        try {
            val profile = ApiClient.request(GroupProfileRequest(state, 2)) as GroupProfile
            val members = profile.members as MutableList<User>
            // Adds one item of type -5 with the default contact icon and texts, so observers get a
            // one-row list rather than none.
            if (members.isEmpty()) {
                val emptyItem = User("-5").also { it.itemType = -5 }
                emptyItem.imageRes = R.drawable.ic_default_contact
                emptyItem.titleRes = R.string.contacts
                emptyItem.detailsRes = R.string.details_contacts
                members.add(emptyItem)
            }
            state.profileData.postValue(Resource.success(profile))
        } catch (e: ApiException) {
            // The error still carries data: a profile with a new Group and a list holding one item
            // of type -2.
            val list = UserList()
            list.add(User("-2").also { it.itemType = -2 })
            state.profileData.postValue(Resource.error(e.messageRes, e.message, data = GroupProfile(Group(), list)))
        }finally {
            state.mutex.unlock()
        }
    }

    /**
     * Lets callers run the loader as loader().
     */
    suspend operator fun invoke() = run()
}
