/*
 * Saved state for a suspended ContactUpdateHandler.processEvent. On resume it stores the result,
 * sets the sign bit of label to mark a resumption, and calls processEvent again with null so it
 * continues from this object.
 */
package app.chat.viewmodel;

import app.messaging.ContactRequest;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContactUpdateContinuation extends ContinuationImpl {
    public ContactRequest request;
    public Object result;
    public final ContactUpdateHandler handler;
    public int label;

    public ContactUpdateContinuation(ContactUpdateHandler handler, ContinuationImpl completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.handler.processEvent(null, this);
    }
}
