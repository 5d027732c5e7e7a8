package app.callbacks

import app.chat.viewmodel.PaymentVerifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** Starts a bank payment's verification in this scope. */
fun CoroutineScope.launch(context: CoroutineContext, block: PaymentVerifier): Job =
    launch(context) { block.run() }
