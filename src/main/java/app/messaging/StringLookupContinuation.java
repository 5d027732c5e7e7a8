/*
 * Saved state of a suspended emitJoinGroup call: one string, the mutex and the step label.
 */
package app.messaging;

import kotlinx.coroutines.sync.MutexImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StringLookupContinuation extends ContinuationImpl {

    public final MessageDispatcher dispatcher;

    public MutexImpl lock;

    public String value;

    public int label;

    public Object result;

    public StringLookupContinuation(MessageDispatcher messageDispatcher, ContinuationImpl continuation) {
        super(continuation);
        this.dispatcher = messageDispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entry, so the resume can be told apart from a
        // fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.dispatcher.emitJoinGroup(null, this);
    }
}
