/*
 * Filters the view model's cached places down to the cities whose names contain a search query,
 * and publishes the outcome to the view model's places LiveData. The class is a suspend lambda
 * taking a CoroutineScope, so it can be launched directly, and invoke only delegates to search.
 * Every path ends in a single Resource: the full place list, the matches, one placeholder row, or
 * an error.
 */
package app.chat.viewmodel

import chat.pechpech.model.entity.City
import chat.pechpech.model.entity.Place
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.State
import text.normalizePersianText
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal class CitySearchLoader(private val query: String, private val viewModel: EditProfileViewModel, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = search()

    suspend fun search() {
        try {
            val lowerCase = normalizePersianText(query).lowercase()
            // A query that normalizes to nothing shows the unfiltered places instead of an empty
            // result.
            if (lowerCase.isEmpty()) {
                viewModel.getPlacesLiveData().setValue(Resource.Companion.success(this.viewModel.getPlaces()))
                return
            }
            val arrayList = ArrayList<Place>()
            for (next in this.viewModel.getPlaces()) {
                // Only State entries are searched, through their cities; other top-level places
                // are skipped.
                if (next is State) {
                    for (next2: City in next.cities) {
                        // Only the query is lowercased and ignoreCase is false, so a name must
                        // contain the lowercased query exactly as written.
                        if (next2.name.contains(lowerCase, false)) {
                            arrayList.add(next2)
                        }
                    }
                }
            }
            // With no match, one City with id and item type -5 is posted in place of an empty
            // list.
            if (arrayList.isEmpty()) {
                viewModel.getPlacesLiveData().setValue(Resource.Companion.success(listOf(City(-5, "-5").apply {
                    this.itemType = -5
                    this.imageRes = 2131231352
                    this.titleRes = 2131952107
                    this.detailsRes = 2131952165
                })))
            } else {
                viewModel.getPlacesLiveData().setValue(Resource.Companion.success(arrayList))
            }
        } catch (e: Exception) {
            // Any exception becomes an error Resource whose only row is a State with id and item
            // type -2 carrying the message.
            viewModel.getPlacesLiveData().setValue(Resource.Companion.error(2131952240, e.message, data = listOf(State().apply {
                this.id = -2
                this.itemType = -2
                this.details = e.message
            })))
        }
    }
}
