/*
 * Reads the stored owner user from the object store and posts it to a LiveData, running as a
 * coroutine body. invoke with a scope makes a fresh copy through create and runs it at once;
 * invoke with only a continuation runs this instance directly. Either way the load finishes in a
 * single step and never suspends, and a missing owner is replaced by a new empty OwnerUser so
 * observers always get a value.
 */
package app.chat.viewmodel;

import chat.pechpech.model.entity.OwnerUser;

import io.objectbox.BoxStore;

import androidx.lifecycle.MutableLiveData;

import app.util.StoreHolder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

public final class OwnerUserLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receives the owner through postValue, so the load may run on any thread.
     */
    public final MutableLiveData<OwnerUser> target;

    public OwnerUserLoader(MutableLiveData<OwnerUser> target, Continuation continuation) {
        super(2, continuation);
        this.target = target;
    }

    /**
     * Without a parent continuation, for callers that run the load through invoke(Continuation).
     */
    public OwnerUserLoader(MutableLiveData<OwnerUser> target) {
        this(target, null);
    }

    /** Runs the load at once, from a coroutine that is already on its way. */
    public final Object invoke(Continuation<? super Unit> continuation) {
        // The continuation is not used; the load runs synchronously on the caller's thread and
        // returns Unit.
        return invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation2 = (Continuation) continuation;
        // Runs on a fresh copy made by create, so this instance is never the one that runs.
        OwnerUserLoader loader = (OwnerUserLoader) create(coroutineScope, continuation2);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend never suspends here, so its result is dropped and Unit returned directly.
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // Each copy shares the same target, so every run posts to the same LiveData.
        return new OwnerUserLoader(target, continuation);
    }

    // Loads the stored owner user, or an empty one, into target.
    @Override
    public final Object invokeSuspend(Object result) {
        final CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resume value carries a failure, before the store is touched.
        ResultKt.throwOnFailure(result);
        BoxStore store = StoreHolder.store;
        if (store == null) {
            Intrinsics.throwUninitializedPropertyAccessException("store");
            throw null;
        }
        // The owner is stored under id 1; a get on an absent id returns null.
        OwnerUser owner = (OwnerUser) store.boxFor(OwnerUser.class).get(1L);
        if (owner == null) {
            owner = new OwnerUser();
        }
        // postValue delivers on the main thread later; if several posts land before then, only the
        // last is seen.
        target.postValue(owner);
        return Unit.INSTANCE;
    }
}
