package app.chat.viewmodel;

public final class LoadItemsContinuation extends w9.c_2 {
    public Object result;
    public final ChatHost host;
    public int label;

    public LoadItemsContinuation(ChatHost host, w9.c_2 completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object o(Object result) {
        this.result = result;
        // The sign bit marks a resume, so loadItems continues from the stored label.
        this.label |= Integer.MIN_VALUE;
        return ChatHost.loadItems(this.host, null, null, this);
    }
}
