package app.messaging;

import W9.d;
import w9.c_2;

public final class StringArgsContinuation extends c_2 {

    public final MessageDispatcher dispatcher;

    public String firstArg;

    public String secondArg;

    public String thirdArg;

    public d lock;

    public Object result;

    public int label;

    public StringArgsContinuation(MessageDispatcher messageDispatcher, c_2 continuation) {
        super(continuation);
        this.dispatcher = messageDispatcher;
    }

    @Override
    public final Object o(Object obj) {
        // Stores the result and sets the sign bit of label. It then re-enters emitGroupMessageList
        // with null arguments and this object.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.dispatcher.emitGroupMessageList(null, null, null, this);
    }
}
