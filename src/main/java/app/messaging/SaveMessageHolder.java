package app.messaging;

import chat.pechpech.model.entity.Message;

import kotlin.jvm.internal.Intrinsics;

public final class SaveMessageHolder extends MessageHolder {
    public SaveMessageHolder(Message message) {
        super(message);
        // The message goes to Intrinsics.checkNotNullParameter only after super has already stored it.
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
