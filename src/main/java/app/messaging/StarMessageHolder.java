/*
 * Holds one Message; null is not rejected here.
 */
package app.messaging;

import chat.pechpech.model.entity.Message;

public final class StarMessageHolder extends MessageHolder {
    public StarMessageHolder(Message message) {
        super(message);
    }
}
