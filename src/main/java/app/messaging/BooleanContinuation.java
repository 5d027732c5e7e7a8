/*
 * Keeps the state of one suspended emitOnlineTime call (its lock, flag and step label) and resumes
 * that call by passing this object back in.
 */
package app.messaging;

import kotlinx.coroutines.sync.MutexImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BooleanContinuation extends ContinuationImpl {

    public final MessageDispatcher dispatcher;

    public MutexImpl lock;

    public boolean flag;

    public int label;

    public Object result;

    public BooleanContinuation(MessageDispatcher messageDispatcher, ContinuationImpl continuation) {
        super(continuation);
        this.dispatcher = messageDispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks this call as a resume rather than a fresh start.
        this.label |= Integer.MIN_VALUE;
        return this.dispatcher.emitOnlineTime(false, this);
    }
}
