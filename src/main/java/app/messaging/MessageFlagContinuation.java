/*
 * Saved state of one suspended acknowledgeMessage call: two messages, a text, the mutex, a flag
 * and saved index, count and flags.
 */
package app.messaging;

import chat.pechpech.model.entity.Message;

import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MessageFlagContinuation extends ContinuationImpl {

    public final MessageDispatcher dispatcher;

    public Message message;

    public String text;

    public Message otherMessage;

    public Mutex lock;

    public boolean flag;

    public int savedIndex;

    public int savedCount;

    public int savedFlags;

    public Object result;

    public int label;

    public MessageFlagContinuation(MessageDispatcher messageDispatcher, ContinuationImpl continuation) {
        super(continuation);
        this.dispatcher = messageDispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes null, null and false with this object; result holds the value the
        // suspension resumed with.
        return this.dispatcher.acknowledgeMessage(null, null, false, this);
    }
}
