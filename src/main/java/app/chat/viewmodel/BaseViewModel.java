package app.chat.viewmodel;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.sync.MutexImpl;
import kotlinx.coroutines.sync.MutexKt;

public abstract class BaseViewModel extends androidx.lifecycle.ViewModel {
    /**
     * Subclasses launch on this shared dispatcher, and each instance gets its own scope.
     */
    public final DefaultIoScheduler dispatcher = Dispatchers.getIO();
    public final MutexImpl scope = MutexKt.Mutex(false);

    public final DefaultIoScheduler getDispatcher() {
        return this.dispatcher;
    }
}
