package app.chat.viewmodel;

import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.Contact_;

import core.StoreHolder;

import io.objectbox.BoxStore;

import q5.V5_2;

/**
 * Queries contacts by the current user's uid and posts the query result to liveData.
 */
public final class LoadContactCoroutine extends w9.h_2 implements D9.p_2 {
    public final androidx.lifecycle.E_2 liveData;
    public final ChatViewModel viewModel;

    public LoadContactCoroutine(androidx.lifecycle.E_2 liveData, ChatViewModel viewModel, u9.d continuation) {
        super(2, continuation);
        this.liveData = liveData;
        this.viewModel = viewModel;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        LoadContactCoroutine coroutine = (LoadContactCoroutine) l((O9.w_2) obj, (u9.d) obj2);
        q9.m_2 unit = q9.m_2.a;
        // Each call builds a fresh instance bound to the given continuation and runs its body at
        // once.
        coroutine.o(unit);
        return unit;
    }

    @Override
    public final u9.d l(Object obj, u9.d continuation) {
        return new LoadContactCoroutine(this.liveData, this.viewModel, continuation);
    }

    @Override
    public final Object o(Object obj) {
        v9.a_2 suspended = v9.a_2.COROUTINE_SUSPENDED;
        V5_2.b(obj);
        String uid = this.viewModel.user.getUid();
        E9.k_2.f(uid, "uid");
        BoxStore store = StoreHolder.store;
        // The store has to be set before this runs; otherwise the call fails and names "store".
        if (store == null) {
            E9.k_2.k("store");
            throw null;
        }
        io.objectbox.a_2 box = store.d(Contact.class);
        io.objectbox.j_2 uidProperty = Contact_.uid;
        Contact contact = (Contact) box.h(new M8.c_2(uidProperty, uid, 1)).a().i();
        this.liveData.i(contact);
        return q9.m_2.a;
    }
}
