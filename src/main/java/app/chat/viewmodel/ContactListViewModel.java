/*
 * View model for a contact list. Construction starts MessageDispatcher, launches coroutines for
 * contact events, a contact sync and message events, and then runs a first refresh. All of them
 * run on the view model scope, so they are cancelled when the view model is cleared. queryContacts
 * reads the contacts from ObjectBox.
 */
package app.chat.viewmodel;

import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.Contact_;

import app.util.StoreHolder;

import app.messaging.MessageDispatcher;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.util.List;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import chat.pechpech.model.entity.Resource;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ContactListViewModel extends ContactScreenModel {
    public ContactListViewModel() {
        super(true);
        MessageDispatcher instance = MessageDispatcher.INSTANCE;
        MessageDispatcher.start();
        BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), dispatcher, CoroutineStart.DEFAULT, new ContactEventsCoroutine(this, null));
        BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), dispatcher, CoroutineStart.DEFAULT, new SyncContactsCoroutine(this, false, null));
        BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), dispatcher, CoroutineStart.DEFAULT, new MessageEventsCoroutine(this, null));
        // The first refresh runs in its own coroutine. Each later reload or refreshContacts call
        // launches another, with no check for one that is already running.
        refreshContacts();
    }

    @Override
    public final void reload() {
        refreshContacts();
    }

    @Override
    public final List queryContacts() {
        BoxStore store = StoreHolder.store;
        if (store == null) {
            // StoreHolder.store must be set before any query; otherwise this throws, and the throw
            // null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("store");
            throw null;
        }
        // Keeps only Contact rows whose itemType is 5, ordered by messageTime in ascending order,
        // which is ObjectBox's default.
        QueryBuilder builder = store.boxFor(Contact.class).query(Contact_.itemType.equal(5));
        builder.order(Contact_.messageTime);
        List list = builder.build().find();
        Intrinsics.checkNotNullExpressionValue(list, "find(...)");
        return list;
    }

    public final void refreshContacts() {
        BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), dispatcher, CoroutineStart.DEFAULT, new RefreshContactsCoroutine(this, null));
    }

    /**
     * Deletes the requests on the server and here, with their messages; deleteAll deletes every
     * request. The result starts as loading and ends as success or error.
     */
    public final LiveData<Resource<Object>> deleteRequests(List<Contact> contacts, boolean deleteAll) {
        // Each call gets its own LiveData, which already holds loading when it is returned, so an
        // observer never sees an empty value.
        MutableLiveData<Resource<Object>> result = new MutableLiveData<>(Resource.Companion.loading(null, 0, null));
        // On the main dispatcher: the remover sets the result's value directly.
        BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlinx.coroutines.Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, continuation) -> new ContactRemover(this, contacts, deleteAll, result).remove(continuation));
        return result;
    }
}
