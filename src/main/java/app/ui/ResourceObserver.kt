/*
 * A single callback for the transactions screen whose behaviour depends on kind. With kind 0 it
 * checks one transaction and reports the outcome to the activity. With any other kind it applies a
 * paged Resource to the list's refresh state and adapter.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import app.chat.viewmodel.checkTransaction
import chat.pechpech.App
import chat.pechpech.model.entity.PagingResult
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.Transaction
import chat.pechpech.view.TransactionsActivity
import kotlinx.coroutines.launch

class ResourceObserver(val activity: TransactionsActivity, val kind: Int) : (Any?) -> Unit {

    override fun invoke(t: Any?) {
        when (kind) {
            // t must be a Transaction here, or the cast throws.
            0 -> {
                val transaction = t as Transaction
                val viewModel = activity.viewModel
                // A fresh LiveData for each call starts as loading, so the observer's first
                // delivery is the loading state.
                val liveData = MutableLiveData(Resource.loading<Transaction>())
                // checkTransaction runs on the view model's dispatcher in App.applicationScope,
                // and only this call's LiveData is written to.
                App.applicationScope.launch(viewModel.dispatcher) { checkTransaction(liveData, transaction) }
                // Each call adds an observer bound to the activity's lifecycle, which passes every
                // status to verifyPaymentStatus.
                liveData.observe(activity) { activity.verifyPaymentStatus(transaction, it) }
            }
            else -> {
                val resource = t as Resource<*>
                when (resource.status) {
                    Resource.Status.LOADING -> {
                        // While loading, the refresh spinner is left on, and any data the resource
                        // already holds is marked.
                        activity.adapter.markChecked((resource.data as PagingResult<*>?)?.list)
                    }
                    Resource.Status.ERROR -> {
                        activity.binding.swipeRefreshLayout.isRefreshing = false
                        activity.adapter.markChecked((resource.data as PagingResult<*>?)?.list)
                    }
                    Resource.Status.SUCCESS -> {
                        activity.binding.swipeRefreshLayout.isRefreshing = false
                        // A null page counts as having no further pages.
                        activity.adapter.hasMore = (resource.data as PagingResult<*>?)?.hasNext ?: false
                        activity.adapter.markChecked((resource.data as PagingResult<*>?)?.list)
                    }
                }
            }
        }
    }
}
