/*
 * Fetches a contact's profile through LastViewersLoader while holding the repository's mutex, then
 * fills the repository's contact, state, profile LiveData and currentProfile from it. If the
 * last-viewers list is empty, it gets a single placeholder row of item type -5. On an ApiException
 * the profile LiveData instead receives an error Resource. That Resource wraps an empty Profile
 * whose only viewer row has type -2 and carries the error code and message. The mutex is released
 * in finally on every path.
 */
package app.chat.viewmodel

import app.network.api.ApiException
import app.network.api.ApiClient
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.Profile
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.User
import chat.pechpech.model.entity.UserList
import chat.pechpech.R

/** Loads a contact's profile together with its last viewers. */
class ProfileLoader(
    private val repository: ContactProfileViewModel,
    private val refresh: Boolean
) {
    suspend fun run() {
        repository.mutex.lock()
        try {
            val profile = ApiClient.call(LastViewersLoader(repository, refresh)) as Profile
            (profile.lastViewers as MutableList<User>).also { lastViewers ->
                // An empty list gets a placeholder item describing the feature
                if(lastViewers.isEmpty()) {
                    lastViewers.add(
                        User("-5").apply {
                            itemType = -5
                            imageRes = R.drawable.ic_users
                            titleRes = R.string.last_users_of_profile_version_title
                            // Repositories that are ProfileViewModelBase get the premium wording
                            // for the placeholder details, and all others get the plain wording.
                            detailsRes = if (repository is ProfileViewModelBase)
                                R.string.last_users_of_profile_version_premium_details
                            else
                                R.string.last_users_of_profile_version_details
                        }
                    )
                }
            }
            // The contact fields are written before the LiveData values are set, so observers
            // notified by those updates already see the new user and blocked flag.
            repository.contact.user = profile.user.user
            repository.contact.blocked = profile.user.blocked
            repository.mutableState.value = OtpEntryViewModel()
            repository.mutableProfile.value = Resource.success(profile)
            repository.currentProfile = profile.user
        } catch (e: ApiException) {
            repository.mutableProfile.value = Resource.error(
                errorCode = e.code,
                message = e.message,
                data = Profile(
                    user = OwnerUser(),
                    lastViewers = UserList().apply {
                        add(
                            User("-2").apply {
                                itemType = -2
                                // The error row stores the error code in detailsRes and the
                                // message text in details.
                                detailsRes = e.code
                                details = e.message
                            }
                        )
                    }
                )
            )
        } finally {
            repository.mutex.unlock()
        }
    }
}
