/*
 * Posted on each countdown tick with the milliseconds still remaining.
 */
package app.chat.viewmodel;

public final class TimerTickEvent extends TimestampedEvent {
    public TimerTickEvent(long timestamp) {
        super(timestamp);
    }
}
