/*
 * Holds the suspended state of ApiClient.callPrimary: on resume, invokeSuspend stores the value in
 * result, sets the top bit of label and calls callPrimary again with this object, which picks up
 * from label.
 */
package app.network.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class PrimaryCallContinuation extends ContinuationImpl {
    public int label;
    public final ApiClient listItem;
    public Object result;
    public Function1 block;

    public PrimaryCallContinuation(ApiClient listItem, Continuation continuation) {
        super(continuation);
        this.listItem = listItem;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.listItem.callPrimary(null, this);
    }
}
