/*
 * Base holder for one Message, stored as given, null included.
 */
package app.messaging;

import chat.pechpech.model.entity.Message;

public abstract class MessageHolder {

    public final Message message;

    public MessageHolder(Message message) {
        this.message = message;
    }
}
