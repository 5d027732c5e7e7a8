package app.messaging;

import chat.pechpech.model.entity.Contact;

import java.util.List;

import W9.a_2;
import w9.c_2;

public final class ContactListContinuation extends c_2 {

    public final MessageDispatcher dispatcher;

    public Contact contact;

    public List list;

    public a_2 lock;

    public boolean flag;

    public Object result;

    public int label;

    public int savedIndex;

    public ContactListContinuation(MessageDispatcher messageDispatcher, c_2 continuation) {
        super(continuation);
        this.dispatcher = messageDispatcher;
    }

    @Override
    public final Object o(Object obj) {
        // Stores the result and sets the sign bit of label. It then re-enters markMessagesRead
        // with null, null, false and this object.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.dispatcher.markMessagesRead(null, null, false, this);
    }
}
