package app.chat.viewmodel;

public abstract class BaseViewModel extends androidx.lifecycle.Y_2 {
    /**
     * Subclasses launch on this shared dispatcher, and each instance gets its own scope.
     */
    public final V9.d dispatcher = O9.G_2.b;
    public final W9.d scope = W9.e_2.a();

    public final V9.d getDispatcher() {
        return this.dispatcher;
    }
}
