package app.messaging;

import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.Message;

import W9.a_2;
import w9.c_2;

public final class ContactMessageSyncContinuation extends c_2 {

    public final MessageDispatcher dispatcher;

    public int savedIndex;

    public Contact contact;

    public Message message;

    public Message otherMessage;

    public a_2 lock;

    public int savedCount;

    public int savedFlags;

    public Object result;

    public int label;

    public ContactMessageSyncContinuation(MessageDispatcher messageDispatcher, c_2 continuation) {
        super(continuation);
        this.dispatcher = messageDispatcher;
    }

    @Override
    public final Object o(Object obj) {
        // Stores the result and sets the sign bit of label, keeping its low bits. It then
        // re-enters applyMessageEdit with null arguments and this object, the only state carried
        // over.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.dispatcher.applyMessageEdit(null, null, this);
    }
}
