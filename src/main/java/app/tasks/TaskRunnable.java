package app.tasks;

import androidx.media3.common.util.Consumer;

/** Runs one event for one listener; kind 6 hands the listener to a Consumer. */
public final class TaskRunnable implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;

    public TaskRunnable(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                ((Consumer) first).accept(second);
                break;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
