package app.messaging;

import chat.pechpech.model.entity.Message;

import E9.k_2;

public final class SaveMessageHolder extends MessageHolder {
    public SaveMessageHolder(Message message) {
        super(message);
        // The message goes to k_2.f only after super has already stored it.
        k_2.f(message, "message");
    }
}
