/*
 * Handles a payment result. On success with a bank payment it posts that payment. On success
 * without one, it launches a task on the application scope to continue the payment. On failure it
 * posts an internal error with the given message.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import chat.pechpech.App
import chat.pechpech.R
import chat.pechpech.model.entity.BankPayment
import chat.pechpech.model.entity.Resource
import kotlinx.coroutines.launch
import ir.cafebazaar.poolakey.entity.PurchaseInfo

class PaymentResultHandler(
    private val liveData: MutableLiveData<Resource<*>>,
    private val viewModel: PaymentViewModel
) : (Boolean, PurchaseInfo, String?, BankPayment?) -> Unit {

    override fun invoke(isEnabled: Boolean, request: PurchaseInfo, message: String?, payment: BankPayment?) {
        val liveData = this.liveData
        if (isEnabled) {
            if (payment != null) {
                liveData.postValue(Resource.success(payment))
            } else {
                val viewModel = this.viewModel
                App.applicationScope.launch(
                    viewModel.dispatcher,
                    block = ContinuePaymentTask(request, viewModel, liveData, message, null)
                )
            }
        } else {
            // setValue, unlike postValue, must be called on the main thread.
            liveData.setValue(Resource.error<Any>(R.string.internal_error, message))
        }
    }
}
