/*
 * Waits 400 ms inside the coroutine, then shows the stored message through
 * MainActivity.showMessage with the flag false.
 */
package app.ui

import chat.pechpech.view.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedMainMessage(val activity: MainActivity, val message: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(400L)
        val text = message
        MainActivity.showMessage(activity, text, false)
    }
}
