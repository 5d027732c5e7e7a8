package app.messaging;

import chat.pechpech.model.entity.Message;

import kotlin.jvm.internal.Intrinsics;

public final class CopyMessageHolder extends MessageHolder {
    public CopyMessageHolder(Message message) {
        super(message);
        // Only this constructor passes the message to Intrinsics.checkNotNullParameter, and it does so after super has stored
        // it.
        Intrinsics.checkNotNullParameter(message, "message");
    }

    // The mask only selects this overload; the message is not checked here.
    public CopyMessageHolder(Message message, int mask) {
        super(message);
    }
}
