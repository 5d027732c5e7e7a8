package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.api.ApiClient
import app.network.api.ApiException
import chat.pechpech.R
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.User
import chat.pechpech.model.entity.UserList
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

class UserListViewModel : ContactViewModelBase() {
    /**
     * Starts in the loading state holding one placeholder row of itemType -3.
     */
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
            // The mutex keeps concurrent loads from running this block at the same time, so their
            // results are not published interleaved.
            mutex.withLock {
                try {
                    val users = ApiClient.call { apiCall(0) } as UserList
                    // An empty result gets one itemType -5 row with the empty-state image and
                    // texts, so success never carries an empty list.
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
}
