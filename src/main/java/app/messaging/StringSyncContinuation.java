package app.messaging;

import W9.d;
import w9.c_2;

public final class StringSyncContinuation extends c_2 {

    public final MessageDispatcher dispatcher;

    public int label;

    public d lock;

    public String value;

    public Object result;

    public StringSyncContinuation(MessageDispatcher messageDispatcher, c_2 continuation) {
        super(continuation);
        this.dispatcher = messageDispatcher;
    }

    @Override
    public final Object o(Object obj) {
        // Stores the result and sets the sign bit of label. It then re-enters emitLeaveGroup with
        // null and this object.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.dispatcher.emitLeaveGroup(null, this);
    }
}
