/*
 * Continuation that lets ChatViewModel.prepareMessage suspend and later resume, keeping the resume
 * value, the state label and the message between steps.
 */
package app.chat.viewmodel;

import chat.pechpech.model.entity.Message;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MessageContinuation extends ContinuationImpl {

    public final ChatViewModel owner;

    public MessageContinuation(ChatViewModel owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    public int labelState;
    public Object result;
    public Message message;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit on labelState flags that prepareMessage is being re-entered through
        // this object rather than called fresh; null is passed because the state lives here.
        this.labelState |= Integer.MIN_VALUE;
        return ChatViewModel.prepareMessage(owner, null, this);
    }
}
