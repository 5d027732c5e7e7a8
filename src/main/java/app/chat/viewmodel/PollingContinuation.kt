package app.chat.viewmodel

import app.util.UserSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun ContactHost.poll(scope: CoroutineScope) {
    // The first load waits one full delay. The delay is re-read each round, so session changes
    // apply on the next pass.
    while (scope.isActive) {
        delay(UserSession.groupsLoaderDelay)
        loadGroups(null)
    }
}
