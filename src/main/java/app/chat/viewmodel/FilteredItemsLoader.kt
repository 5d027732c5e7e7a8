/*
 * Builds the row list for the profile LiveData by keeping the given names and appending
 * NameFilter's results for the query. load waits 200 ms first, then posts a success ListState. An
 * ApiException is posted as an error carrying the exception's resource id, message and a copy of
 * its args, with a single Name row of item type -2. Other exceptions are not caught here.
 */
package app.chat.viewmodel

import chat.pechpech.model.entity.Item
import chat.pechpech.model.entity.Name
import chat.pechpech.model.entity.Resource
import app.network.api.ApiException
import kotlinx.coroutines.delay
import names.NameFilter

internal class FilteredItemsLoader(
    query: String,
    items: List<Name>,
    viewModel: EditProfileViewModel
) {
    private val query: String = query
    private val items: List<Name> = items
    private val viewModel: EditProfileViewModel = viewModel

    suspend fun load() {
        val liveData = this.viewModel.getProfileLiveData()
        // setValue is used below, so this must resume on the main thread.
        delay(200)
        try {
            val filter = NameFilter().filter(this.query)
            val arrayList = ArrayList<Item>()
            for (next in this.items) {
                // Input rows of item type -4 are dropped; the filter results follow the remaining
                // rows.
                if (next.itemType != -4) {
                    arrayList.add(next)
                }
            }
            arrayList.addAll(filter)
            liveData.setValue(Resource.Companion.success(ListState(arrayList, true)))
        } catch (e: ApiException) {
            liveData.setValue(
                Resource.Companion.error(
                    e.resId,
                    e.message,
                    e.args.copyOf(),
                    ListState(listOf(Name("-2").apply {
                        itemType = -2
                        detailsRes = e.resId
                        details = e.message
                    }))
                )
            )
        }
    }
}
