/*
 * Saved state for a suspended call to the static ChatHost.loadItems. On resume it stores the
 * result, sets the sign bit of label and calls loadItems again with the host and two nulls.
 */
package app.chat.viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadItemsContinuation extends ContinuationImpl {
    public Object result;
    public final ChatHost host;
    public int label;

    public LoadItemsContinuation(ChatHost host, ContinuationImpl completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ChatHost.loadItems(this.host, null, null, this);
    }
}
