/*
 * Saved state for a suspended ChatViewModel.loadMessages. On resume it stores the result, sets the
 * sign bit of label and calls loadMessages again with two nulls and itself.
 */
package app.chat.viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadMessagesContinuation extends ContinuationImpl {
    public Object result;
    public final ChatViewModel viewModel;
    public int label;

    public LoadMessagesContinuation(ChatViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadMessages(null, null, this);
    }
}
