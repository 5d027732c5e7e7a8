package app.network.api;

public final class PrimaryCallContinuation extends w9.c_2 {
    public int label;
    public final ListItem listItem;
    public Object result;
    public D9.l_2 block;

    public PrimaryCallContinuation(ListItem listItem, u9.d continuation) {
        super(continuation);
        this.listItem = listItem;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        // Keeps the resumed value and sets the sign bit of label, then re-enters callPrimary with
        // this object.
        this.label |= Integer.MIN_VALUE;
        return this.listItem.callPrimary(null, this);
    }
}
