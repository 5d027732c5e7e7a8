/*
 * Waits 200 ms, then asks the activity's view model to load s.
 */
package app.ui

import chat.pechpech.view.RequestActivity
import kotlinx.coroutines.delay

suspend fun requestLoadJob(activity: RequestActivity, s: String) {
    delay(200)
    activity.viewModel.load(s)
}
