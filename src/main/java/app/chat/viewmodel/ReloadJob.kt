/*
 * Hands each userEvents emission to a ProfileEventHandler built for the given repository, so run
 * suspends for as long as collection lasts.
 */
package app.chat.viewmodel

import app.messaging.MessageDispatcher
import app.chat.viewmodel.ContactProfileViewModel as ProfileRepository

internal object ReloadJob {

    suspend fun run(repository: ProfileRepository) {
        // Collects until the surrounding scope is cancelled.
        MessageDispatcher.userEvents.collect(
            ProfileEventHandler(repository)
        )
    }
}
