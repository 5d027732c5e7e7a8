/*
 * The OTP countdown posts this with a timestamp of 0 when it ends.
 */
package app.chat.viewmodel;

public final class TimerFinishedEvent extends TimestampedEvent {
    public TimerFinishedEvent(long timestamp) {
        super(timestamp);
    }
}
