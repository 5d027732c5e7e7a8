package app.messaging;

import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.Message;

import W9.d;
import w9.c_2;

public final class ContactMessageContinuation extends c_2 {

    public final MessageDispatcher dispatcher;

    public d lock;

    public Contact contact;

    public Message message;

    public Object result;

    public int label;

    public ContactMessageContinuation(MessageDispatcher messageDispatcher, c_2 continuation) {
        super(continuation);
        this.dispatcher = messageDispatcher;
    }

    @Override
    public final Object o(Object obj) {
        // Stores the result and sets the sign bit of label. It then re-enters sendOutgoingMessage
        // with null arguments and this object.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.dispatcher.sendOutgoingMessage(null, null, this);
    }
}
