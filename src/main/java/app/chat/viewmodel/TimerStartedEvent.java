/*
 * A TimestampedEvent subclass that only passes its timestamp on to the base.
 */
package app.chat.viewmodel;

public final class TimerStartedEvent extends TimestampedEvent {
    public TimerStartedEvent(long timestamp) {
        super(timestamp);
    }
}
