package app.chat.viewmodel;

public final class RefreshContinuation extends w9.c_2 {
    public Object result;
    public final ChatHost host;
    public int label;

    public RefreshContinuation(ChatHost host, w9.c_2 completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object o(Object result) {
        this.result = result;
        // The sign bit marks a resume, so refresh continues from the stored label.
        this.label |= Integer.MIN_VALUE;
        return this.host.refresh(null, this);
    }
}
