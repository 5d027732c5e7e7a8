package app.chat.viewmodel;

public final class LoadMessagesContinuation extends w9.c_2 {
    public Object result;
    public final ChatViewModel viewModel;
    public int label;

    public LoadMessagesContinuation(ChatViewModel viewModel, w9.c_2 completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object o(Object result) {
        this.result = result;
        // The sign bit marks a resume, so loadMessages continues from the stored label and does
        // not restart.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadMessages(null, null, this);
    }
}
