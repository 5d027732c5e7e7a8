/*
 * Waits 200 ms inside the coroutine, then shows the stored message through
 * MainActivity.showMessage with the flag true.
 */
package app.ui

import chat.pechpech.view.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedMainShortMessage(val activity: MainActivity, val message: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(200L)
        MainActivity.showMessage(activity, message, true)
    }
}
