package app.messaging;

import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.Message;

import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps a suspended applyMessageEdit call alive across suspension points. Two messages, a contact,
 * the mutex and three saved ints (index, count and flags) hold its working state.
 */
public final class ContactMessageSyncContinuation extends ContinuationImpl {

    public final MessageDispatcher dispatcher;

    public int savedIndex;

    public Contact contact;

    public Message message;

    public Message otherMessage;

    public Mutex lock;

    public int savedCount;

    public int savedFlags;

    public Object result;

    public int label;

    /**
     * super(continuation) links this object to the caller's continuation, which receives the final
     * result once applyMessageEdit completes.
     */
    public ContactMessageSyncContinuation(MessageDispatcher messageDispatcher, ContinuationImpl continuation) {
        super(continuation);
        this.dispatcher = messageDispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.dispatcher.applyMessageEdit(null, null, this);
    }
}
