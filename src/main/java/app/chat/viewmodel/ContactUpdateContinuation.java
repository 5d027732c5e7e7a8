package app.chat.viewmodel;

import app.messaging.ContactRequest;

public final class ContactUpdateContinuation extends w9.c_2 {
    public ContactRequest request;
    public Object result;
    public final ContactUpdateHandler handler;
    public int label;

    public ContactUpdateContinuation(ContactUpdateHandler handler, w9.c_2 completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so processEvent continues from the stored label and does
        // not start over.
        this.label |= Integer.MIN_VALUE;
        return this.handler.processEvent(null, this);
    }
}
