package app.messaging;

import chat.pechpech.model.entity.Message;

import W9.a_2;
import w9.c_2;

public final class MessageLookupContinuation extends c_2 {

    public final MessageDispatcher dispatcher;

    public Message message;

    public a_2 lock;

    public int savedIndex;

    public Object result;

    public int label;

    public MessageLookupContinuation(MessageDispatcher messageDispatcher, c_2 continuation) {
        super(continuation);
        this.dispatcher = messageDispatcher;
    }

    @Override
    public final Object o(Object obj) {
        // Stores the result and sets the sign bit of label. It then re-enters storeIncomingPv with
        // a null argument and this object.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.dispatcher.storeIncomingPv(null, this);
    }
}
