package app.chat.viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.billing.PurchaseSession
import app.billing.connection.BillingConnection
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.VerifyPaymentResult
import kotlinx.coroutines.launch

/**
 * ViewModel for handling purchase verification and payment flow state.
 */
class PaymentViewModel(savedStateHandle: SavedStateHandle) : ContactViewModelBase() {
    /**
     * Value of the "empty" entry of the saved state, false when absent.
     */
    val isEmpty: Boolean = savedStateHandle.get<Boolean>("empty") ?: false

    private val _result = MutableLiveData<Resource<VerifyPaymentResult>>()
    var paymentJob: PurchaseSession? = null
    /**
     * Exposes the payment result for observation in the UI.
     */
    val result: LiveData<Resource<VerifyPaymentResult>> = _result

    /**
     * Launches the payment flow with the provided activity context.
     */
    fun launchPayment(activity: Activity) {
        // Setting value directly requires the main thread, so loading is visible before the job
        // starts.
        _result.value = Resource.Companion.loading()
        val VVV = viewModelScope

        // The verification runs on the inherited dispatcher and is cancelled together with
        // viewModelScope.
        VVV.launch(dispatcher, block = PaymentVerifierLauncher(this, activity))
    }

    /**
     * Disconnects the active payment session when the ViewModel is cleared.
     */
    override fun onCleared() {
        (paymentJob?.connection as BillingConnection?)?.client?.disconnect()
        // Dropping the session prevents a later use of the disconnected client.
        paymentJob = null
    }
}
