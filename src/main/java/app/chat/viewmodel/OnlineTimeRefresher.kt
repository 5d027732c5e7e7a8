/*
 * Refreshes online times in both contact lists, then emits pendingContacts.
 */
package app.chat.viewmodel

suspend fun refreshOnlineTimes(owner: ContactSyncViewModel, refresh: Boolean) {
    owner.pendingContacts.refreshOnlineTimes(refresh)
    owner.shownContacts.refreshOnlineTimes(refresh)

    owner.contactsFlow.emit(owner.pendingContacts)
}
