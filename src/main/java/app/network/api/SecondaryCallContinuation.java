package app.network.api;

public final class SecondaryCallContinuation extends w9.c_2 {
    public int label;
    public final ListItem listItem;
    public Object result;

    public SecondaryCallContinuation(ListItem listItem, w9.c_2 continuation) {
        super(continuation);
        this.listItem = listItem;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        // Keeps the resumed value and sets the sign bit of label, then re-enters callSecondary
        // with this object.
        this.label |= Integer.MIN_VALUE;
        return this.listItem.callSecondary(null, this);
    }
}
