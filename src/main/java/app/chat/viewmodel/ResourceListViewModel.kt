/*
 * Holds a paged list of transactions and publishes it through liveData; items starts as a single
 * -3 item. Construction runs load(false), which fetches a page in loadTransactionPage on
 * dispatcher. A later load with a nonzero page first appends a -4 item to a copy of items and
 * publishes it, while a reset clears items and page and publishes nothing before fetching.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.GroupFactory
import chat.pechpech.model.entity.PagingResult
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.Transaction
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class ResourceListViewModel : BaseViewModel() {
    var items = GroupFactory.createList(Transaction("-3").apply {
        itemType = -3
    })
    private val _liveData: MutableLiveData<Resource<PagingResult<Transaction>>> =
        MutableLiveData(Resource.loading(PagingResult(items)))
    val liveData: MutableLiveData<Resource<PagingResult<Transaction>>> = _liveData

    var page = 0

    /** The server's pages of transactions. */
    val pagingBridge = PagingBridge()

    val mutex: Mutex
        get() = scope

    init {
        load(false)
    }

    fun load(reset: Boolean) {
        if (reset) {
            page = 0
            items = listOf()
        } else if (page > 0) {
            items = ArrayList<Transaction>(items).apply {
                addAll(GroupFactory.createList(Transaction("-4").apply {
                    itemType = -4
                }))
            }
            // setValue rather than postValue, so load must be called on the main thread.
            _liveData.setValue(Resource.success(PagingResult(items)))
        }

        viewModelScope.launch(dispatcher) { loadTransactionPage(this@ResourceListViewModel) }
    }
}
