/*
 * Feeds every contactGateCopy value to ContactUpdateHandler, suspending until collection ends.
 */
package app.chat.viewmodel

import app.messaging.MessageDispatcher

suspend fun ContactScreenModel.subscribe() {
    MessageDispatcher.contactGateCopy.collect(
        ContactUpdateHandler(1, this)
    )
}
