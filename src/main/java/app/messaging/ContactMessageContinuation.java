/*
 * Carries one suspended sendOutgoingMessage call: the mutex, contact and message it works on, and
 * the label of the step to continue at.
 */
package app.messaging;

import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.Message;

import kotlinx.coroutines.sync.MutexImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContactMessageContinuation extends ContinuationImpl {

    public final MessageDispatcher dispatcher;

    public MutexImpl lock;

    public Contact contact;

    public Message message;

    public Object result;

    public int label;

    public ContactMessageContinuation(MessageDispatcher messageDispatcher, ContinuationImpl continuation) {
        super(continuation);
        this.dispatcher = messageDispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The value the awaited step resumed with lands in result before the call is re-entered
        // with this object.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.dispatcher.sendOutgoingMessage(null, null, this);
    }
}
