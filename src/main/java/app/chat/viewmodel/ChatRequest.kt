/*
 * Loads a profile's likers page by page into liveData. Each setFlag call runs on the main
 * dispatcher under a mutex: it publishes a loading state, fetches page nextPage through
 * ApiClient.call, then adds the rows and publishes success, or publishes an error. likers and
 * nextPage hold the state shared between calls.
 */
package app.chat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.network.api.ApiClient
import app.network.api.ApiException
import app.network.api.ProfileApi
import chat.pechpech.R
import chat.pechpech.model.entity.PagingResult
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The likers of a profile ("userId", the profile's _id), page by page: setFlag(true) loads from
 * the first page again, setFlag(false) adds the next one.
 */
class ChatRequest(savedStateHandle: SavedStateHandle) : BaseViewModel() {
    /**
     * A missing "userId" becomes an empty string, which is still sent to getLikers.
     */
    private val userId: String = savedStateHandle.get<String>("userId") ?: ""
    private val mutableLiveData = MutableLiveData<Resource<PagingResult<User>>>()

    @JvmField
    val liveData: LiveData<Resource<PagingResult<User>>> = mutableLiveData

    /**
     * Overlapping setFlag calls wait their turn, so likers and nextPage are never changed by two
     * loads at once.
     */
    private val mutex = Mutex()
    private val likers = ArrayList<User>()
    private var nextPage = 0

    /**
     * The first page loads as soon as the view model is created.
     */
    init {
        setFlag(true)
    }

    fun setFlag(fromStart: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            mutex.withLock {
                if (fromStart) {
                    likers.clear()
                    nextPage = 0
                }
                // While loading, the shown list is the current likers plus a -3 row, and hasNext
                // is false.
                mutableLiveData.value = Resource.loading(PagingResult(likers + placeholder(-3), false))
                try {
                    @Suppress("UNCHECKED_CAST")
                    val page = ApiClient.call {
                        ApiClient.createService(ProfileApi::class.java).getLikers(userId, nextPage, PAGE_SIZE)
                    } as PagingResult<User>
                    likers.addAll(page.list)
                    // nextPage moves on only after a successful fetch, so a failed page is asked
                    // for again on the next call.
                    nextPage++
                    val shown = if (likers.isEmpty()) listOf(placeholder(-5)) else ArrayList(likers)
                    mutableLiveData.value = Resource.success(PagingResult(shown, page.hasNext))
                } catch (e: ApiException) {
                    // The error row carries e.code in detailsRes and sits after the likers already
                    // loaded.
                    val row = placeholder(-2).apply {
                        detailsRes = e.code
                        details = e.message
                    }
                    mutableLiveData.value = Resource.error(e.code, e.message, e.args, PagingResult(likers + row, false))
                }
            }
        }
    }

    /** A row of the list's own kinds: -3 loading, -2 an error with retry, -5 nobody yet. */
    private fun placeholder(type: Int) = User(type.toString()).apply {
        itemType = type
        if (type == -5) {
            imageRes = R.drawable.ic_users
            titleRes = R.string.profile_likers
            detailsRes = R.string.profile_no_likers
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
