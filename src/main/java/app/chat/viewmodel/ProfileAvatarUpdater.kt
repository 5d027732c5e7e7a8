/*
 * Sends an API call, then removes the first avatar from the profile held in the view model and
 * publishes the shortened list. The whole update holds the view model's mutex, so it cannot
 * interleave with other code that takes the same lock. withLock releases it even on failure. The
 * shortened list is written to the contact and the current session user, which is then passed to
 * UserSession.toEntity. It is also written to the profile, which is posted again as success.
 */
package app.chat.viewmodel

import chat.pechpech.model.entity.Resource
import app.network.api.ApiClient
import app.network.api.ApiException
import kotlinx.coroutines.sync.withLock
import app.util.UserSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

class ProfileAvatarUpdater(private val viewModel: ProfileViewModelBase) : suspend (CoroutineScope) -> Unit {
    constructor(viewModel: ProfileViewModelBase, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) : this(viewModel)

    /** Deletes the first avatar; the LiveData are set on the main thread. */
    override suspend fun invoke(scope: CoroutineScope) = withContext(Dispatchers.Main) { updateAvatars() }

    suspend fun updateAvatars() {
        viewModel.mutex.withLock {
            try {
                // Local state changes only after this call returns; if it throws, nothing below
                // runs and the avatars stay as they were.
                ApiClient.execute(
                    ApiCallCoroutine(
                        1,
                        4,
                        null
                    )
                )
                val liveData = viewModel.profileLiveData
                val contact = viewModel.contact
                val resource = liveData.value
                if (resource != null) {
                    val profile = resource.data
                    if (profile != null) {
                        // contact.user is refreshed from the loaded profile even when there is no
                        // avatar to remove.
                        contact.user = profile.user.user
                        // ArrayList copies the list, so removeAt leaves the profile's own list
                        // untouched until it is reassigned below.
                        val avatars = ArrayList(profile.user.avatars)
                        // With no avatars, nothing is removed and the LiveData is not posted
                        // again. Example: avatars [a, b, c] become [b, c] everywhere.
                        if (!avatars.isEmpty()) {
                            avatars.removeAt(0)
                            contact.avatars = avatars
                            val ownerUser = UserSession.currentUser
                            if (ownerUser != null) {
                                ownerUser.avatars = avatars
                                UserSession.toEntity(ownerUser)
                            }
                            profile.user.avatars = avatars
                            viewModel.mutableProfile.value = Resource.Companion.success(profile)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // An ApiException keeps its resource id, message and a copy of its args; any other
                // exception gets a fixed resource id and no message.
                if (e is ApiException) {
                    viewModel.mutableProfile.value = Resource.Companion.error(
                        e.resId,
                        e.message,
                        e.args.copyOf()
                    )
                } else {
                    viewModel.mutableProfile.value = Resource.Companion.error(2131952240, null)
                }
            }
        }
    }
}
