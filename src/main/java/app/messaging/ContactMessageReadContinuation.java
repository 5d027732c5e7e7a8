/*
 * State for a suspended saveLocalMessage call on the dispatcher: mutex, message, contact and a
 * saved index are kept here between suspensions.
 */
package app.messaging;

import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.Message;

import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContactMessageReadContinuation extends ContinuationImpl {

    public Mutex lock;

    public final MessageDispatcher dispatcher;

    public int savedIndex;

    public Message message;

    public Contact contact;

    public Object result;

    public int label;

    public ContactMessageReadContinuation(MessageDispatcher messageDispatcher, ContinuationImpl continuation) {
        super(continuation);
        this.dispatcher = messageDispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags label as resumed before re-entering saveLocalMessage with null arguments and this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.dispatcher.saveLocalMessage(null, null, this);
    }
}
