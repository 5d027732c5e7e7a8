/*
 * Lets a Kotlin one-argument function act as a LiveData Observer, with onChanged passing each new
 * value to target's invoke. It is also a FunctionAdapter, so equals and hashCode follow the
 * wrapped function rather than the adapter instance. A freshly built adapter therefore matches an
 * earlier one around the same function when observers are looked up by equals. kind is read by all
 * four methods, but it adds only a type check through its cast; the method that finally runs is
 * always target's own.
 */
package app.callbacks;

import app.chat.bubble.ProgressUpdater;
import app.ui.BlockUsersResourceFunction;
import app.ui.ChangeNameResultObserver;
import app.ui.LoginCallback;
import app.ui.RegisterCityResultObserver;
import app.ui.RequestResourceHandler;
import app.ui.ResourceObserver;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;

/**
 * Adapts a ResultConsumer to androidx.lifecycle.Observer. kind only chooses the cast applied to target:
 * 0 any function (no cast); 1, 6, 8, 9 and 11 expect ActionHandler, 2 ProductObserver, 3
 * ThemeResourceObserver, 4
 * BlockUsersResourceFunction, 5 ChangeNameResultObserver, 7 LoginCallback, 10
 * RegisterCityResultObserver, 12 RequestResourceHandler, 13 ResourceObserver, and any other value
 * ProgressUpdater. A target that does not match its kind fails with ClassCastException on the
 * first call to any method here.
 */
public final class ObserverAdapter implements Observer, FunctionAdapter {
    /**
     * Fixed at construction, so one adapter checks the same cast on every call.
     */
    public final int kind;
    /**
     * The wrapped function; its equals and hashCode define this adapter's identity, so two
     * adapters around one function are interchangeable as observers.
     */
    public final Function1 target;

    public ObserverAdapter(Function1 resultConsumer, int kind) {
        this.kind = kind;
        this.target = resultConsumer;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality ignores kind and the other object's class. Anything that is both an Observer and a
        // FunctionHolder is equal when its delegate equals target. Two adapters around the same
        // consumer are therefore equal even with different kinds. A null target makes this throw
        // instead of returning false.
        switch (this.kind) {
            // The other object must be both an Observer and a FunctionAdapter. A bare function is
            // never equal, even when it is the very object held in target.
            case 0:
                if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
                    return false;
                }
                // Example: A = (f, 0), B = (f, 13). A.equals(B) asks B for its delegate, which
                // casts f to ResourceObserver and returns f. The result is f.equals(f), true
                // whenever f is a ResourceObserver.
                return this.target.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 1:
                if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
                    return false;
                }
                // The cast only checks the type; equals still dispatches to the target's own
                // implementation, as in every other case.
                return ((ActionHandler) this.target).equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 2:
                if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
                    return false;
                }
                return ((ProductObserver) this.target).equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 3:
                if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
                    return false;
                }
                return ((ThemeResourceObserver) this.target).equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 4:
                if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
                    return false;
                }
                return ((BlockUsersResourceFunction) this.target).equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 5:
                if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
                    return false;
                }
                return ((ChangeNameResultObserver) this.target).equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 6:
                if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
                    return false;
                }
                return ((ActionHandler) this.target).equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 7:
                if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
                    return false;
                }
                return ((LoginCallback) this.target).equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 8:
                if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
                    return false;
                }
                return ((ActionHandler) this.target).equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 9:
                if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
                    return false;
                }
                return ((ActionHandler) this.target).equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 10:
                if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
                    return false;
                }
                return ((RegisterCityResultObserver) this.target).equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 11:
                if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
                    return false;
                }
                return ((ActionHandler) this.target).equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 12:
                if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
                    return false;
                }
                return ((RequestResourceHandler) this.target).equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 13:
                if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
                    return false;
                }
                return ((ResourceObserver) this.target).equals(((FunctionAdapter) obj).getFunctionDelegate());
            default:
                if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
                    return false;
                }
                return ((ProgressUpdater) this.target).equals(((FunctionAdapter) obj).getFunctionDelegate());
        }
    }

    /**
     * Returns target itself, not a wrapper, and the cast adds only a type check. Other adapters
     * compare their target against this value in equals.
     */
    @Override
    public final Function1 getFunctionDelegate() {
        switch (this.kind) {
            case 0:
                return this.target;
            case 1:
                return (ActionHandler) this.target;
            case 2:
                return (ProductObserver) this.target;
            case 3:
                return (ThemeResourceObserver) this.target;
            case 4:
                return (BlockUsersResourceFunction) this.target;
            case 5:
                return (ChangeNameResultObserver) this.target;
            case 6:
                return (ActionHandler) this.target;
            case 7:
                return (LoginCallback) this.target;
            case 8:
                return (ActionHandler) this.target;
            case 9:
                return (ActionHandler) this.target;
            case 10:
                return (RegisterCityResultObserver) this.target;
            case 11:
                return (ActionHandler) this.target;
            case 12:
                return (RequestResourceHandler) this.target;
            case 13:
                return (ResourceObserver) this.target;
            default:
                return (ProgressUpdater) this.target;
        }
    }

    /**
     * Delegates to target, so adapters that are equal under equals share a hash whatever their
     * kinds. This keeps lookups by a new adapter working in HashMap and HashSet. A null target
     * throws NullPointerException here as well.
     */
    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                return this.target.hashCode();
            case 1:
                return ((ActionHandler) this.target).hashCode();
            case 2:
                return ((ProductObserver) this.target).hashCode();
            case 3:
                return ((ThemeResourceObserver) this.target).hashCode();
            case 4:
                return ((BlockUsersResourceFunction) this.target).hashCode();
            case 5:
                return ((ChangeNameResultObserver) this.target).hashCode();
            case 6:
                return ((ActionHandler) this.target).hashCode();
            case 7:
                return ((LoginCallback) this.target).hashCode();
            case 8:
                return ((ActionHandler) this.target).hashCode();
            case 9:
                return ((ActionHandler) this.target).hashCode();
            case 10:
                return ((RegisterCityResultObserver) this.target).hashCode();
            case 11:
                return ((ActionHandler) this.target).hashCode();
            case 12:
                return ((RequestResourceHandler) this.target).hashCode();
            case 13:
                return ((ResourceObserver) this.target).hashCode();
            default:
                return ((ProgressUpdater) this.target).hashCode();
        }
    }

    /**
     * LiveData calls this on the main thread with each dispatched value, which may be null. The
     * value reaches invoke unchanged, the function's return value is dropped, and any exception
     * from invoke propagates into the LiveData dispatch.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                this.target.invoke(obj);
                return;
            // Kinds 1, 6, 8, 9 and 11 all check the same ActionHandler type; only the stored
            // number differs.
            case 1:
                ((ActionHandler) this.target).invoke(obj);
                return;
            case 2:
                ((ProductObserver) this.target).invoke(obj);
                return;
            case 3:
                ((ThemeResourceObserver) this.target).invoke(obj);
                return;
            case 4:
                ((BlockUsersResourceFunction) this.target).invoke(obj);
                return;
            case 5:
                ((ChangeNameResultObserver) this.target).invoke(obj);
                return;
            case 6:
                ((ActionHandler) this.target).invoke(obj);
                return;
            case 7:
                ((LoginCallback) this.target).invoke(obj);
                return;
            case 8:
                ((ActionHandler) this.target).invoke(obj);
                return;
            case 9:
                ((ActionHandler) this.target).invoke(obj);
                return;
            case 10:
                ((RegisterCityResultObserver) this.target).invoke(obj);
                return;
            case 11:
                ((ActionHandler) this.target).invoke(obj);
                return;
            case 12:
                ((RequestResourceHandler) this.target).invoke(obj);
                return;
            case 13:
                ((ResourceObserver) this.target).invoke(obj);
                return;
            default:
                ((ProgressUpdater) this.target).invoke(obj);
                return;
        }
    }
}
