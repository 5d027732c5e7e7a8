/*
 * Compiled form of a coroutine block with no suspension points. invoke makes a fresh instance
 * through create and runs invokeSuspend at once, so the whole copy from the stored OwnerUser into
 * UserSession finishes in one call and returns Unit.
 */
package startup;

import app.storage.OwnerUserStore;
import app.util.UserSession;

import chat.pechpech.model.entity.OwnerUser;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Runs once at start on the application scope: a stored owner's session values are put back
 * into UserSession, which login, registration and profile loads fill otherwise.
 */
public final class StartupBlock extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {

    public StartupBlock(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The argument value is ignored, and each call makes a new instance with arity 2, matching
        // Function2.
        return new StartupBlock(2, completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation completion) {
        // Runs the body directly with Unit as the resumed result.
        return ((StartupBlock) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the result carries a failure, it is rethrown here before any session value is
        // touched.
        ResultKt.throwOnFailure(result);
        OwnerUser ownerUser = OwnerUserStore.INSTANCE.load();
        // With no stored owner, UserSession is left exactly as it was.
        if (ownerUser != null) {
            UserSession.INSTANCE.setUid(ownerUser.getUid());
            UserSession.INSTANCE.setGroupsLoaderDelay(ownerUser.getGroupsLoaderDelay());
            UserSession.INSTANCE.setOnlineTimeRefresherDelayStart(ownerUser.getOnlineTimeRefresherDelayStart());
            UserSession.INSTANCE.setOnlineTimeRefresherDelayEnd(ownerUser.getOnlineTimeRefresherDelayEnd());
            UserSession.INSTANCE.setPvRequestNotifEnabled(ownerUser.getPvRequestNotifEnabled());
        }
        return Unit.INSTANCE;
    }
}
