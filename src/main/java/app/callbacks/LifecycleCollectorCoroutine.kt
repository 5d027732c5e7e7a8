/*
 * Runs ResumeChatCoroutine whenever the payment fragment is resumed, cancels it when the fragment
 * leaves that state, and suspends until the fragment is destroyed.
 */
package app.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import app.callbacks.PurchaseSheetFragment as PaymentFragment

suspend fun CoroutineScope.LifecycleCollectorCoroutine(fragment: PaymentFragment) {
	fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
		ResumeChatCoroutine(fragment)
	}
}
