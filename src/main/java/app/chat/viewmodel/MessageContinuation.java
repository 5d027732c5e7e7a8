package app.chat.viewmodel;

import chat.pechpech.model.entity.Message;

public final class MessageContinuation extends w9.c_2 {

    public final ChatViewModel owner;

    public MessageContinuation(ChatViewModel owner, w9.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public int labelState;
    public Object result;
    public Message message;

    @Override
    public final Object o(Object result) {
        this.result = result;
        // Sets the sign bit of labelState and keeps the lower bits, then re-enters prepareMessage
        // with this object.
        this.labelState |= Integer.MIN_VALUE;
        return ChatViewModel.prepareMessage(owner, null, this);
    }
}
