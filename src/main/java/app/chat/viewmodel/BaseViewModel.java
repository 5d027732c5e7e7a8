/*
 * Gives each subclass its own IO dispatcher field for background launches and an unlocked Mutex,
 * both created fresh for each instance.
 */
package app.chat.viewmodel;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public abstract class BaseViewModel extends androidx.lifecycle.ViewModel {
    public final CoroutineDispatcher dispatcher = Dispatchers.getIO();
    public final Mutex scope = MutexKt.Mutex(false);

    public final CoroutineDispatcher getDispatcher() {
        return this.dispatcher;
    }
}
