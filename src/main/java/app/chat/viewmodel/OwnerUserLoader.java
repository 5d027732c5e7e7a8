package app.chat.viewmodel;

import chat.pechpech.model.entity.OwnerUser;

import io.objectbox.BoxStore;

import androidx.lifecycle.MutableLiveData;

import common.ResultUtils;
import common.StoreHolder;

/**
 * Posts the stored owner user, or a blank one, to target.
 */
public final class OwnerUserLoader extends w9.h_2 implements D9.p_2 {
    public final MutableLiveData<OwnerUser> target;

    public OwnerUserLoader(MutableLiveData<OwnerUser> target, u9.d continuation) {
        super(2, continuation);
        this.target = target;
    }

    @Override
    public final Object g(Object scope, Object continuation) {
        O9.w_2 coroutineScope = (O9.w_2) scope;
        u9.d continuation2 = (u9.d) continuation;
        // Runs on a fresh copy made by l, so this instance is never the one that runs.
        OwnerUserLoader loader = (OwnerUserLoader) l(coroutineScope, continuation2);
        q9.m_2 unit = q9.m_2.a;
        loader.o(unit);
        return unit;
    }

    @Override
    public final u9.d l(Object scope, u9.d continuation) {
        // The copy shares the same target LiveData.
        return new OwnerUserLoader(target, continuation);
    }

    // Loads the stored owner user, or an empty one, into target.
    @Override
    public final Object o(Object result) {
        final v9.a_2 coroutineSingletons = v9.a_2.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        BoxStore store = StoreHolder.store;
        // If the store is missing, the run ends with an exception and target gets no value.
        if (store == null) {
            E9.k_2.k("store");
            throw null;
        }
        OwnerUser owner = (OwnerUser) store.d(OwnerUser.class).b();
        // A blank owner stands in when none is stored, so target never receives null.
        if (owner == null) {
            owner = new OwnerUser();
        }
        // postValue works from any thread. Observers receive the value later on the main thread.
        target.postValue(owner);
        return q9.m_2.a;
    }
}
