/*
 * Coroutine body that looks up, in ObjectBox, the Contact whose uid matches the chat view model's
 * user, and posts it to the given LiveData. It does not suspend, so one invokeSuspend call does
 * all of its work.
 */
package app.chat.viewmodel;

import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.Contact_;

import app.util.StoreHolder;

import io.objectbox.BoxStore;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

public final class LoadContactCoroutine extends SuspendLambda implements Function2 {
    public final androidx.lifecycle.MutableLiveData liveData;
    public final ChatViewModel viewModel;

    public LoadContactCoroutine(androidx.lifecycle.MutableLiveData liveData, ChatViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.liveData = liveData;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoadContactCoroutine coroutine = (LoadContactCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadContactCoroutine(this.liveData, this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        String uid = this.viewModel.user.getUid();
        // A null uid fails here, before the store is touched.
        Intrinsics.checkNotNullParameter(uid, "uid");
        BoxStore store = StoreHolder.store;
        // StoreHolder.store must be set first; otherwise the lookup throws instead of posting.
        if (store == null) {
            Intrinsics.throwUninitializedPropertyAccessException("store");
            throw null;
        }
        io.objectbox.Box box = store.boxFor(Contact.class);
        io.objectbox.Property uidProperty = Contact_.uid;
        // findFirst returns the first match when several contacts share the uid, and null when
        // none does.
        Contact contact = (Contact) box.query(uidProperty.equal(uid)).build().findFirst();
        // postValue can be called from a worker thread. Observers get null when no contact
        // matched, and they see only the latest value if several posts land before the main thread
        // runs.
        this.liveData.postValue(contact);
        return Unit.INSTANCE;
    }
}
