package app.messaging;

import chat.pechpech.model.entity.Message;

import W9.a_2;
import w9.c_2;

public final class MessageFlagContinuation extends c_2 {

    public final MessageDispatcher dispatcher;

    public Message message;

    public String text;

    public Message otherMessage;

    public a_2 lock;

    public boolean flag;

    public int savedIndex;

    public int savedCount;

    public int savedFlags;

    public Object result;

    public int label;

    public MessageFlagContinuation(MessageDispatcher messageDispatcher, c_2 continuation) {
        super(continuation);
        this.dispatcher = messageDispatcher;
    }

    @Override
    public final Object o(Object obj) {
        // Stores the result and sets the sign bit of label, keeping its low bits. It then
        // re-enters acknowledgeMessage with null, null, false and this object.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.dispatcher.acknowledgeMessage(null, null, false, this);
    }
}
