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
import chat.pechpech.R
import chat.pechpech.model.entity.Product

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

    /** The store's LiveData, as the product loader posts the product list into it. */
    @Suppress("UNCHECKED_CAST")
    val purchaseResult: MutableLiveData<Resource<Any?>>
        get() = _result as MutableLiveData<Resource<Any?>>

    /** The session of the products loaded last; null until they have loaded. */
    var purchaseSession: PurchaseSession?
        get() = paymentJob
        set(value) {
            paymentJob = value
        }

    /** Loads the store again, as the retry row asks. */
    fun start(activity: Activity) {
        launchPayment(activity)
    }

    /** After a failed payment the store goes back to its product list. */
    fun handleError(activity: Activity) {
        launchPayment(activity)
    }

    /**
     * Starts paying for [product]; its progress and result are posted to [liveData].
     */
    fun purchase(product: Product, liveData: MutableLiveData<Resource<*>>) {
        liveData.value = Resource.loading<Any>()
        val session = purchaseSession
        if (session == null) {
            liveData.value = Resource.error<Any>(R.string.internal_error, null)
            return
        }
        session.purchase(product, PaymentResultHandler(liveData, this))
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
