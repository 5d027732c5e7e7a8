/*
 * Loads products for the payment view model and saves their purchase token in preferences. It then
 * posts the credits to purchaseResult and builds a purchase session for the activity. An
 * ApiException is printed and posted as an error with its code, message and errors.
 */
package app.chat.viewmodel

import android.app.Activity
import app.network.api.ApiException
import app.chat.billing.PurchaseSession
import app.chat.network.ApiClient
import app.util.PrefsHolder
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.Products
import chat.pechpech.model.entity.Resource
import kotlinx.coroutines.CoroutineScope

class PurchaseVerifier(
    private val viewModel: PaymentViewModel,
    private val activity: Activity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = this.viewModel
        val liveData = viewModel.purchaseResult
        try {
            val products: Products = ApiClient.call(ApiRequest(viewModel, null, 1)) as Products
            val purchaseToken = products.purchaseToken
            val editor = PrefsHolder.prefs.edit()
            editor.putString("purchaseToken", purchaseToken)
            // commit writes synchronously, so the token is stored before the credits are posted.
            editor.commit()
            liveData.postValue(Resource.success(products.credits))
            // An empty OwnerUser stands in when none exists; the session is set after the success
            // post.
            viewModel.purchaseSession = PurchaseSession(activity, products, viewModel.getOwnerUser() ?: OwnerUser())
        } catch (e: ApiException) {
            e.printStackTrace()
            liveData.postValue(Resource.error(e.code, e.message, *e.errors))
        }
    }
}

/** The product loader as the payment view model launches it. */
fun PaymentVerifierLauncher(viewModel: PaymentViewModel, activity: Activity) = PurchaseVerifier(viewModel, activity)
