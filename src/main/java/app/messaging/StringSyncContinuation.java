/*
 * Carries a suspended emitLeaveGroup call's string, mutex and step label between suspensions.
 */
package app.messaging;

import kotlinx.coroutines.sync.MutexImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StringSyncContinuation extends ContinuationImpl {

    public final MessageDispatcher dispatcher;

    public int label;

    public MutexImpl lock;

    public String value;

    public Object result;

    public StringSyncContinuation(MessageDispatcher messageDispatcher, ContinuationImpl continuation) {
        super(continuation);
        this.dispatcher = messageDispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The awaited step's value goes to result, and label is flagged as resumed before
        // emitLeaveGroup is called again with this object.
        this.label |= Integer.MIN_VALUE;
        return this.dispatcher.emitLeaveGroup(null, this);
    }
}
