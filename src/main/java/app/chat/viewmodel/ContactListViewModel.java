package app.chat.viewmodel;

import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.Contact_;

import core.StoreHolder;

import app.messaging.MessageDispatcher;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.util.List;

public final class ContactListViewModel extends ContactScreenModel {
    public ContactListViewModel() {
        super(true);
        MessageDispatcher instance = MessageDispatcher.INSTANCE;
        // The dispatcher is started before the three collectors below are launched.
        MessageDispatcher.start();
        O9.y_2.r(androidx.lifecycle.T_2.g(this), dispatcher, null, new ContactEventsCoroutine(this, null), 2);
        O9.y_2.r(androidx.lifecycle.T_2.g(this), dispatcher, null, new SyncContactsCoroutine(this, false, null), 2);
        O9.y_2.r(androidx.lifecycle.T_2.g(this), dispatcher, null, new MessageEventsCoroutine(this, null), 2);
        // The first refresh runs right away, and reload repeats it.
        refreshContacts();
    }

    @Override
    public final void reload() {
        refreshContacts();
    }

    @Override
    public final List queryContacts() {
        BoxStore store = StoreHolder.store;
        // The store has to be set before this runs; otherwise the call fails and names "store".
        if (store == null) {
            E9.k_2.k("store");
            throw null;
        }
        // Filters contacts on itemType against 5 and orders them by messageTime.
        QueryBuilder builder = store.d(Contact.class).h(Contact_.itemType.a(5));
        builder.l(Contact_.messageTime);
        List list = builder.a().g();
        E9.k_2.e(list, "find(...)");
        return list;
    }

    public final void refreshContacts() {
        O9.y_2.r(androidx.lifecycle.T_2.g(this), dispatcher, null, new RefreshContactsCoroutine(this, null), 2);
    }
}
