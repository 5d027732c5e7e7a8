/*
 * Keeps a suspended emitGroupMessage call's mutex, message and step label; invokeSuspend stores
 * the resumed value and re-enters that method with this object.
 */
package app.messaging;

import chat.pechpech.model.entity.Message;

import kotlinx.coroutines.sync.MutexImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MessageOnlyContinuation extends ContinuationImpl {

    public final MessageDispatcher dispatcher;

    public MutexImpl lock;

    public Message message;

    public int label;

    public Object result;

    public MessageOnlyContinuation(MessageDispatcher messageDispatcher, ContinuationImpl continuation) {
        super(continuation);
        this.dispatcher = messageDispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks label as a resume, while the low bits still hold the step.
        this.label |= Integer.MIN_VALUE;
        return this.dispatcher.emitGroupMessage(null, this);
    }
}
