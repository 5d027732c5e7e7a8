/*
 * Base for the timer events, holding one immutable long timestamp.
 */
package app.chat.viewmodel;

public abstract class TimestampedEvent {
    public final long timestamp;

    public TimestampedEvent(long timestamp) {
        this.timestamp = timestamp;
    }
}
