/*
 * State for a suspended saveSentMessage call: a long time, contact, message, mutex and saved index
 * kept while it waits.
 */
package app.messaging;

import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.Message;

import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimedMessageContinuation extends ContinuationImpl {

    public long time;

    public final MessageDispatcher dispatcher;

    public Contact contact;

    public Message message;

    public Mutex lock;

    public int savedIndex;

    public Object result;

    public int label;

    public TimedMessageContinuation(MessageDispatcher messageDispatcher, ContinuationImpl continuation) {
        super(continuation);
        this.dispatcher = messageDispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters saveSentMessage with null, null and 0L plus this object; the time value the
        // continuation keeps is the saved field, not this 0L.
        return this.dispatcher.saveSentMessage(null, null, 0L, this);
    }
}
