/*
 * Loads one page of transactions for ResourceListViewModel while holding its mutex. The page is
 * appended to items, and the whole list is published on liveData along with hasNext. Page 0 clears
 * items first and uses an empty-state item when it has no rows. The page counter advances only
 * when more pages exist. An ApiException publishes a single error item instead and leaves items
 * and page unchanged.
 */
package app.chat.viewmodel

import app.network.api.ApiClient
import chat.pechpech.R
import chat.pechpech.model.entity.PagingResult
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.Transaction
import app.network.api.ApiException
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.GroupFactory

internal class TransactionPageLoader(private val outerViewModel: ResourceListViewModel) {

    suspend fun load() {
        outerViewModel.mutex.withLock {
            // Only ApiException is handled here; any other exception propagates to the caller
            // after withLock releases the mutex.
            try {
                val newItems =
                    ApiClient.requestPage {
                        outerViewModel.pagingBridge.getPage(outerViewModel.page)
                    } as PagingResult<Transaction>

                // Page 0 starts from an empty list, so resetting page to 0 rebuilds the list
                // instead of appending to it.
                if (outerViewModel.page == 0) {
                    outerViewModel.items = emptyList()

                    // Empty-state item when the first page has no transactions
                    if (newItems.list.isEmpty()) {
                        newItems.list = GroupFactory.create(item = Transaction("-5").apply {
                            itemType = -5
                            imageRes = R.drawable.img_empty_wallet
                            titleRes = R.string.msg_empty_transactions
                            detailsRes = R.string.msg_empty_transaction_history
                        })
                    }
                }

                // Entries with itemType -4 are dropped from the existing items before the new page
                // is appended. For example, [a, b, x(-4)] plus the page [c, d] gives [a, b, c, d].
                val updatedItems = outerViewModel.items
                    .filterNot {
                        (it as Transaction).itemType == -4
                    } + newItems.list

                outerViewModel.items = updatedItems

                outerViewModel.liveData.value =
                    Resource.success(PagingResult(list = updatedItems, hasNext = newItems.hasNext))

                // When hasNext is false, page stays at the last page number.
                if (newItems.hasNext) {
                    outerViewModel.page++
                }
            } catch (e: ApiException) {
                // Error item shown in place of the list
                outerViewModel.liveData.value = Resource.error(
                    e.code,
                    e.message,
                    data = PagingResult(
                        list = GroupFactory.create(item = Transaction("-2").apply {
                            itemType = -2
                            // The error's code and message go both into the Resource and into the
                            // item's detailsRes and details, so the list item can display them.
                            detailsRes = e.code
                            details = e.message
                        })
                    )
                )
            }
        }
    }
}

/**
 * Loads the view model's next page (or page 0 after a reset) into its liveData. The loader sets
 * the liveData's value, so it runs on the main thread; the request itself does not block it.
 */
internal suspend fun loadTransactionPage(viewModel: ResourceListViewModel) =
    withContext(Dispatchers.Main) { TransactionPageLoader(viewModel).load() }
