/*
 * Base view model that exposes the owning user and sets up notifications when it is constructed.
 * Each loader launches a task on viewModelScope with the dispatcher and returns a LiveData that
 * the task fills. items is created through AppSingletonFactory on first access.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.ContextHolder
import app.common.NotificationHelper
import app.util.StoreHolder
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.Resource
import flows.StateFlowHolder
import kotlinx.coroutines.launch

open class ResourceViewModel : BaseViewModel() {

    val items = lazy {
        AppSingletonFactory(StateFlowHolder.STATE_LOAD).create()
    }

    /**
     * Uses the first owner in the loaded list. When that list is null or empty, it falls back to
     * the OwnerUser stored under id 1, which may also be null.
     */
    val ownerUser: OwnerUser?
        get() {
            val u = items.value.value as List<OwnerUser>?
            if (u.isNullOrEmpty()) {
                return StoreHolder.store.boxFor(OwnerUser::class.java).get(1L)
            } else {
                return u[0]
            }
        }

    var status = Resource.Status.LOADING
    init {
        NotificationHelper.prepare(ContextHolder.getContext())
        NotificationHelper.initialize(ContextHolder.getContext())
    }

    fun loadContacts(): MutableLiveData<OwnerUser> {
        val r = MutableLiveData<OwnerUser>()
        viewModelScope.launch(dispatcher) { OwnerUserLoader(r)() }
        return r
    }

    fun refresh() {
        // status goes back to LOADING before the reload task is launched.
        status = Resource.Status.LOADING
        viewModelScope.launch(dispatcher) { OwnerUserLoader2(this@ResourceViewModel)() }
    }

    fun loadWith(a: () -> Unit): MutableLiveData<Resource<Any>> {
        // Starts as loading, so observers see a state before the task posts its result.
        val liveResult = MutableLiveData<Resource<Any>>(Resource.loading())
        viewModelScope.launch(dispatcher) { ClearAllDataTask(this@ResourceViewModel, a, liveResult)() }
        return liveResult
    }

    fun loadItems(itemList: List<Any?>, bool: Boolean): MutableLiveData<Resource<Boolean>> {
        val liveResult = MutableLiveData<Resource<Boolean>>(Resource.loading())
        viewModelScope.launch(dispatcher) { LoadItemsTask(this@ResourceViewModel, liveResult, itemList, bool)() }
        return liveResult
    }
}
