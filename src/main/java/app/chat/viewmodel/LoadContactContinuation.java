/*
 * Saved state for a suspended ContactScreenModel.loadContact, keeping its BooleanRef and Contact
 * across the suspension. On resume it stores the result, sets the sign bit of label and calls
 * loadContact again with null.
 */
package app.chat.viewmodel;

import chat.pechpech.model.entity.Contact;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref;

public final class LoadContactContinuation extends ContinuationImpl {
    public Ref.BooleanRef ref;
    public Contact contact;
    public Object result;
    public final ContactScreenModel model;
    public int label;

    public LoadContactContinuation(ContactScreenModel model, ContinuationImpl completion) {
        super(completion);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.model.loadContact(null, this);
    }
}
