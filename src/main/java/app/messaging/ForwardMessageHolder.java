/*
 * Holds a single Message, passed unchecked to MessageHolder.
 */
package app.messaging;

import chat.pechpech.model.entity.Message;

public final class ForwardMessageHolder extends MessageHolder {
    public ForwardMessageHolder(Message message) {
        super(message);
    }
}
