package app.messaging;

import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.Message;

import W9.a_2;
import w9.c_2;

public final class ContactMessageReadContinuation extends c_2 {

    public a_2 lock;

    public final MessageDispatcher dispatcher;

    public int savedIndex;

    public Message message;

    public Contact contact;

    public Object result;

    public int label;

    public ContactMessageReadContinuation(MessageDispatcher messageDispatcher, c_2 continuation) {
        super(continuation);
        this.dispatcher = messageDispatcher;
    }

    @Override
    public final Object o(Object obj) {
        // Stores the result and sets the sign bit of label. It then re-enters saveLocalMessage
        // with null arguments and this object.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.dispatcher.saveLocalMessage(null, null, this);
    }
}
