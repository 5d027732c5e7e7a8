/*
 * Holds three saved strings, a mutex and the step label for a suspended emitGroupMessageList call,
 * which invokeSuspend re-enters.
 */
package app.messaging;

import kotlinx.coroutines.sync.MutexImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StringArgsContinuation extends ContinuationImpl {

    public final MessageDispatcher dispatcher;

    public String firstArg;

    public String secondArg;

    public String thirdArg;

    public MutexImpl lock;

    public Object result;

    public int label;

    public StringArgsContinuation(MessageDispatcher messageDispatcher, ContinuationImpl continuation) {
        super(continuation);
        this.dispatcher = messageDispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value, sets the sign bit of label, then calls emitGroupMessageList
        // with three nulls and this object.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.dispatcher.emitGroupMessageList(null, null, null, this);
    }
}
