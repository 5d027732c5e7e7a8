/*
 * Stores the given Message through MessageHolder and nothing else.
 */
package app.messaging;

import chat.pechpech.model.entity.Message;

public final class ReadMessageHolder extends MessageHolder {
    public ReadMessageHolder(Message message) {
        super(message);
    }
}
