/*
 * Logs in with a phone number and reports the outcome on the LoginViewModel's mutableResult,
 * calling the optional callback first on success.
 */
package app.chat.viewmodel

import app.network.ApiClient
import app.network.api.ApiException as ApiCodeException
import app.network.api.RequestFailedException
import chat.pechpech.R
import chat.pechpech.model.entity.LoginResult
import chat.pechpech.model.entity.Resource

internal object LoginJob {

    suspend fun run(callback: ((LoginResult) -> Unit)?, viewModel: LoginViewModel, phone: String) {
        try {
            val result = ApiClient.fetchLogin { RequestDispatcher(phone, 2).dispatch() } as LoginResult
            // If the callback throws, the generic Exception branch posts an error even though the
            // fetch succeeded.
            callback?.invoke(result)
            viewModel.mutableResult.postValue(Resource.success(result))
        } catch (e: ApiCodeException) {
            viewModel.mutableResult.postValue(Resource.error(e.code, null))
        } catch (e: RequestFailedException) {
            viewModel.mutableResult.postValue(Resource.error(2131951940, e.message))
        } catch (e: Exception) {
            viewModel.mutableResult.postValue(Resource.error(R.string.error_prefix, e.message))
        }
    }
}
