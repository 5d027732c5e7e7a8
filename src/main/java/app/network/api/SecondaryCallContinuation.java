/*
 * Resume point for ApiClient.callSecondary: invokeSuspend saves the resumed value in result, sets
 * the top bit of label and re-enters callSecondary with this object as its continuation.
 */
package app.network.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SecondaryCallContinuation extends ContinuationImpl {
    public int label;
    public final ApiClient listItem;
    public Object result;

    public SecondaryCallContinuation(ApiClient listItem, ContinuationImpl continuation) {
        super(continuation);
        this.listItem = listItem;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.listItem.callSecondary(null, this);
    }
}
