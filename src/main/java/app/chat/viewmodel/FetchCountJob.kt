/*
 * Fetches a count for a ContactProfileViewModel through ApiClient and posts it as a Resource:
 * success with the result cast to Long?, or an error carrying the ApiException's code, message and
 * args.
 */
package app.chat.viewmodel

import app.network.ApiClient
import app.network.api.ApiException
import androidx.lifecycle.MutableLiveData
import chat.pechpech.model.entity.Resource

internal object FetchCountJob {

    suspend fun run(
        liveData: MutableLiveData<Resource<Long>>,
        repository: ContactProfileViewModel
    ) {
        try {
            liveData.postValue(Resource.success(ApiClient.fetch(ReloadRequest(repository, null, 3)) as Long?))
        } catch (e: ApiException) {
            liveData.postValue(Resource.error(e.code, e.message, *e.args))
        }
    }
}
