/*
 * Loads the blocked-user list for a screen and blocks or unblocks users, reading the stored owner
 * on the side. loadUsers and loadItems both hold the inherited mutex around their server calls, so
 * the two never run at the same time. liveData starts as loading with one -3 item. It then gets
 * either the fetched users, with a single -5 item carrying the empty-state image and texts when
 * the list is empty, or an error whose data is one -2 item with the exception's code and message.
 */
package app.chat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.api.ApiClient
import app.network.api.Dispatchers
import app.network.error.ApiException
import app.network.api.UserApi
import app.storage.OwnerUserStore
import chat.pechpech.R
import chat.pechpech.model.entity.Item
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.User
import chat.pechpech.model.entity.UserList
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

class UserListViewModel : ContactViewModelBase() {
    private val _liveData = MutableLiveData(Resource.loading(UserList().apply {
        add(User("-3").apply {
            itemType = -3
        })
    }))
    val liveData: MutableLiveData<Resource<UserList>> = _liveData

    init {
        loadUsers()
    }

    fun loadUsers() {
        viewModelScope.launch(dispatcher) {
            mutex.withLock {
                try {
                    // Code 0 in apiCall is the getBlockedUsers request.
                    val users = Dispatchers.call { apiCall(0) } as UserList
                    if (users.isEmpty()) {
                        users.add(User("-5").apply {
                            itemType = -5
                            imageRes = R.drawable.img_blocked_users
                            titleRes = R.string.message_empty_blocked_users
                            detailsRes = R.string.message_empty_blocked_users_details
                        })
                    }

                    _liveData.postValue(Resource.success(users))
                } catch (e: ApiException) {
                    val message = e.message
                    _liveData.postValue(
                        Resource.error(
                            e.code, message, data = UserList().apply {
                                add(User("-2").apply {
                                    itemType = -2
                                    // The error code itself is reused as the item's detailsRes.
                                    detailsRes = e.code
                                    details = e.message
                                })
                            }
                        )
                    )
                }
            }
        }
    }

    /**
     * The stored owner, read once; the screen takes its screenshot setting from it.
     */
    fun loadContacts(): LiveData<OwnerUser> {
        val owner = MutableLiveData<OwnerUser>()
        viewModelScope.launch(dispatcher) {
            // When nothing is stored, nothing is posted, and observers never receive a value.
            OwnerUserStore.load()?.let { owner.postValue(it) }
        }
        return owner
    }

    /**
     * Blocks ([blocked] true) or unblocks the users of [items] on the server. The result holds
     * the server's answer: whether they are blocked now.
     */
    fun loadItems(items: List<Item>, blocked: Boolean): LiveData<Resource<Boolean?>> {
        // Returned at once in the loading state; the server's answer is posted later from the
        // coroutine.
        val result = MutableLiveData<Resource<Boolean?>>(Resource.loading())
        viewModelScope.launch(dispatcher) {
            mutex.withLock {
                try {
                    // Precondition: every item is a User, or the cast throws.
                    val uids = items.map { (it as User).uid }
                    val answer = ApiClient.call {
                        ApiClient.create(UserApi::class.java).block(uids, blocked)
                    } as Boolean?
                    result.postValue(Resource.success(answer))
                } catch (e: ApiException) {
                    result.postValue(Resource.error(e.code, e.message, e.args))
                }
            }
        }
        return result
    }
}
