package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.api.ApiClient
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.Transaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs a transaction request the way ApiClient runs a call block. */
internal suspend fun ApiClient.request(job: TransactionRequestJob): Any? = call { job() }

internal suspend fun ApiClient.execute(job: TransactionRequestJob): Any? = call { job() }

/**
 * Asks the bank how the transaction stands; [liveData] gets a Resource of its PaymentStatus. The
 * job sets the liveData's value, so it runs on the main thread.
 */
@Suppress("UNCHECKED_CAST")
suspend fun checkTransaction(liveData: MutableLiveData<*>, transaction: Transaction) {
    withContext(Dispatchers.Main) {
        VerifyPaymentStatusJob(liveData as MutableLiveData<Resource<PaymentStatus>>, transaction)()
    }
}
