package observers;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/** Observing live data (app.util.LiveDataObserver) as the Java screens call it. */
public final class LiveDataObserver {
    private LiveDataObserver() {
    }

    /** Observes data for as long as owner is at least started. */
    public static <T> void observe(LiveData<? extends T> data, LifecycleOwner owner, Observer<T> observer) {
        app.util.LiveDataObserver.observe(data, owner, observer);
    }

    /** The same as observe. */
    public static <T> void collect(LiveData<? extends T> data, LifecycleOwner owner, Observer<T> observer) {
        app.util.LiveDataObserver.observe(data, owner, observer);
    }
}
