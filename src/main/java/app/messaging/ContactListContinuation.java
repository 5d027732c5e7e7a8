/*
 * Holds the state of one suspended markMessagesRead call on the dispatcher: contact, list, mutex,
 * flag and a saved loop index survive the suspension.
 */
package app.messaging;

import chat.pechpech.model.entity.Contact;

import java.util.List;

import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContactListContinuation extends ContinuationImpl {

    public final MessageDispatcher dispatcher;

    public Contact contact;

    public List list;

    public Mutex lock;

    public boolean flag;

    public Object result;

    public int label;

    public int savedIndex;

    public ContactListContinuation(MessageDispatcher messageDispatcher, ContinuationImpl continuation) {
        super(continuation);
        this.dispatcher = messageDispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the resumed value in result, flags label as resumed, then re-enters
        // markMessagesRead with fixed null and false arguments plus this object.
        this.label |= Integer.MIN_VALUE;
        return this.dispatcher.markMessagesRead(null, null, false, this);
    }
}
