package app.messaging;

import chat.pechpech.model.entity.Message;

import W9.d;
import w9.c_2;

public final class MessageOnlyContinuation extends c_2 {

    public final MessageDispatcher dispatcher;

    public d lock;

    public Message message;

    public int label;

    public Object result;

    public MessageOnlyContinuation(MessageDispatcher messageDispatcher, c_2 continuation) {
        super(continuation);
        this.dispatcher = messageDispatcher;
    }

    @Override
    public final Object o(Object obj) {
        // Stores the result and sets the sign bit of label. It then re-enters emitGroupMessage
        // with a null argument and this object.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.dispatcher.emitGroupMessage(null, this);
    }
}
