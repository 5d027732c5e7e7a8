package app.chat.viewmodel

import androidx.lifecycle.viewModelScope
import chat.pechpech.App
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.ContactList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.launch

/**
 * Subclasses supply the displayed list; both lifecycle hooks below are final, so every start and
 * clear triggers a reload with loading set.
 */
abstract class ContactSyncViewModel(val autoStart: Boolean) : BaseLoadingViewModel() {
    var pendingJob: Job? = null
    var backgroundJob: Job? = null
    val pendingContacts: ContactList = ContactList()
    var shownContacts: ContactList = ContactList()

    val contactsFlow = MutableSharedFlow<ContactList>(1, 4, BufferOverflow.DROP_OLDEST)
    /**
     * Same flow object as contactsFlow, exposed under a second name.
     */
    val state = contactsFlow

    /** The list the screen shows (the search filters it); its emissions go out on [state]. */
    val contacts: ContactList get() = pendingContacts

    /** Held while the stored contacts are read or written back. */
    val mutex: Mutex get() = scope

    final override fun onClear() {
        reload(true)
    }

    final override fun onStart() {
        reload(true)
    }

    /**
     * The contact goes to the head of both lists, but only pendingContacts is emitted.
     */
    suspend fun addContact(contact: Contact) {
        val pendingContacts = this.pendingContacts
        // an item of type -5 at the head is replaced by the new contact
        if (!pendingContacts.isEmpty() && pendingContacts.getFirst().itemType == -5) {
            pendingContacts.removeFirst()
        }

        pendingContacts.putFirst(contact)
        this.shownContacts.putFirst(contact)
        this.contactsFlow.emit(pendingContacts)
    }

    abstract fun getDisplayedContacts(): List<Contact>

    fun loadContacts(): List<Contact> = getDisplayedContacts()

    /** Loads the list again from the store and shows it (pull to refresh, retry). */
    fun refresh() {
        reload(true)
    }

    /** What a retry does beyond the list; the main list also reloads what failed. */
    open fun reload() {
        reload(true)
    }

    fun reload(setLoading: Boolean) {
        // Runs in viewModelScope, so a reload is cancelled when the view model is cleared.
        viewModelScope.launch(dispatcher, block = ReloadTask(this, setLoading, null))
    }

    fun showMessage(query: String?) {
        viewModelScope.launch(dispatcher, block = ShowMessageTask(query, this, null))
    }

    /**
     * hasContact is a Ref so the launched task sees whether the contact was already listed.
     * Cancelling the previous job leaves only the latest contact's task running. The task runs on
     * App.applicationScope, so it outlives this view model.
     */
    suspend fun processContact(contact: Contact) {
        val hasContact = Ref.BooleanRef()
        val pendingContacts = this.pendingContacts
        hasContact.element = pendingContacts.update(contact)
        if (hasContact.element) {
            this.shownContacts.update(contact)
            this.contactsFlow.emit(pendingContacts)
        }

        this.pendingJob?.cancel(null)

        this.pendingJob = App.applicationScope.launch(
            dispatcher,
            block = ProcessContactTask(contact, hasContact, this, null)
        )
    }

    /**
     * Like processContact, but with no background task. Nothing is emitted when the contact is not
     * in pendingContacts.
     */
    suspend fun refreshContact(contact: Contact) {
        val pendingContacts = this.pendingContacts
        if (pendingContacts.update(contact)) {
            this.shownContacts.update(contact)
            this.contactsFlow.emit(pendingContacts)
        }
    }

    companion object {
        @JvmStatic
        fun refresh(viewModel: ContactSyncViewModel) {
            viewModel.refresh()
        }

        @JvmStatic
        fun createList(viewModel: ContactSyncViewModel) {
            viewModel.viewModelScope.launch(viewModel.dispatcher, block = CreateListTask(viewModel, true, null))
        }
    }
}
