package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.api.ApiClient
import app.network.api.ApiException
import app.network.api.GeneralApi
import app.util.StoreHolder
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Contact_
import chat.pechpech.model.entity.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The contact's stored state: the muted and blocked flags of the chat kept for this uid, if any.
 * Returns whether a stored contact was found.
 */
private suspend fun loadStoredState(viewModel: ContactProfileViewModel): Boolean {
    val uid = viewModel.contact.uid
    if (uid.isEmpty()) return false
    val stored = withContext(Dispatchers.IO) {
        StoreHolder.store.boxFor(Contact::class.java).query(Contact_.uid.equal(uid)).build().findFirst()
    } ?: return false
    viewModel.contact.muted = stored.muted
    viewModel.contact.blocked = stored.blocked
    return true
}

/** Runs when a contact profile's view model is made: it takes the stored chat's flags. */
class ContactProfileInitTask(
    private val viewModel: ContactProfileViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            if (loadStoredState(viewModel)) viewModel.mutableState.value = OtpEntryViewModel()
        }
    }
}

/**
 * Reads the stored chat's flags again for a fresh options menu, then asks the screen to rebuild
 * it; the result tells when that is done.
 */
class ProfileLoadTask(
    private val result: MutableLiveData<Resource<Boolean>>,
    private val viewModel: ContactProfileViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            val found = loadStoredState(viewModel)
            if (found) viewModel.mutableState.value = OtpEntryViewModel()
            result.value = Resource.success(found)
        }
    }
}

/** Asks whether the contact keeps their photos locked for the user, into isPvLocked. */
class PvLockCheckTask(
    private val viewModel: ContactProfileViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val locked = ApiClient.call {
                ApiClient.createService(GeneralApi::class.java).isPvPhotoLocked(viewModel.contact.uid)
            } as Boolean?
            viewModel.pvLockedData.postValue(locked == true)
        } catch (e: ApiException) {
            e.printStackTrace()
        }
    }
}

/**
 * Loads the profile with ProfileLoader on the main thread (the network calls suspend), since the
 * loader sets the view model's LiveData directly. isOwner asks for the user's own profile.
 */
class ProfileUpdateTask(
    private val viewModel: ContactProfileViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val isOwner: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) { ProfileLoader(viewModel, isOwner).run() }
    }
}
