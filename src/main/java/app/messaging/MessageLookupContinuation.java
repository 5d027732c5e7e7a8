/*
 * Holds the mutex, message and a saved index for a suspended storeIncomingPv call, which
 * invokeSuspend resumes by passing this object back.
 */
package app.messaging;

import chat.pechpech.model.entity.Message;

import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MessageLookupContinuation extends ContinuationImpl {

    public final MessageDispatcher dispatcher;

    public Message message;

    public Mutex lock;

    public int savedIndex;

    public Object result;

    public int label;

    public MessageLookupContinuation(MessageDispatcher messageDispatcher, ContinuationImpl continuation) {
        super(continuation);
        this.dispatcher = messageDispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // obj is the value the awaited step resumed with, kept in result.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.dispatcher.storeIncomingPv(null, this);
    }
}
