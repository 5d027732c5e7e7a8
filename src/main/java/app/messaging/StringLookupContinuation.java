package app.messaging;

import W9.d;
import w9.c_2;

public final class StringLookupContinuation extends c_2 {

    public final MessageDispatcher dispatcher;

    public d lock;

    public String value;

    public int label;

    public Object result;

    public StringLookupContinuation(MessageDispatcher messageDispatcher, c_2 continuation) {
        super(continuation);
        this.dispatcher = messageDispatcher;
    }

    @Override
    public final Object o(Object obj) {
        // Stores the result and sets the sign bit of label. It then re-enters emitJoinGroup with
        // null and this object.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.dispatcher.emitJoinGroup(null, this);
    }
}
