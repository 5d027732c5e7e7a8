package app.chat.viewmodel;

import chat.pechpech.model.entity.Contact;

public final class LoadContactContinuation extends w9.c_2 {
    public E9.p_2 ref;
    public Contact contact;
    public Object result;
    public final ContactScreenModel model;
    public int label;

    public LoadContactContinuation(ContactScreenModel model, w9.c_2 completion) {
        super(completion);
        this.model = model;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so loadContact continues from the stored label.
        this.label |= Integer.MIN_VALUE;
        return this.model.loadContact(null, this);
    }
}
