package app.callbacks;

import runtime.AbstractLazyProvider;

import functions.Function0;

import core.LazyValue;

import extras.EmptyExtras;

/**
 * Every invoke resolves the wrapped lazy owner first. Even kinds 0 to 10 return its k(). Odd kinds
 * and every kind above 10, including even ones such as 12, take the extras branch.
 */
public final class ViewModelStoreProvider extends AbstractLazyProvider implements Function0 {
    public final int kind;
    public final Object lazy;

    public ViewModelStoreProvider(LazyValue lazyValue, int kind) {
        super(0);
        this.kind = kind;
        this.lazy = lazyValue;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((androidx.lifecycle.e0_2) ((LazyValue) this.lazy).getValue()).k();
            case 1: {
                androidx.lifecycle.e0_2 owner = (androidx.lifecycle.e0_2) ((LazyValue) this.lazy).getValue();
                androidx.lifecycle.j_2 defaultsOwner;
                // Extras come from i() only when the owner is also a j_2. Otherwise
                // EmptyExtras.INSTANCE is returned.
                if (owner instanceof androidx.lifecycle.j_2) {
                    defaultsOwner = (androidx.lifecycle.j_2) owner;
                } else {
                    defaultsOwner = null;
                }
                return defaultsOwner != null ? defaultsOwner.i() : EmptyExtras.INSTANCE;
            }
            case 2:
                return ((androidx.lifecycle.e0_2) ((LazyValue) this.lazy).getValue()).k();
            case 3: {
                androidx.lifecycle.e0_2 owner = (androidx.lifecycle.e0_2) ((LazyValue) this.lazy).getValue();
                androidx.lifecycle.j_2 defaultsOwner;
                if (owner instanceof androidx.lifecycle.j_2) {
                    defaultsOwner = (androidx.lifecycle.j_2) owner;
                } else {
                    defaultsOwner = null;
                }
                return defaultsOwner != null ? defaultsOwner.i() : EmptyExtras.INSTANCE;
            }
            case 4:
                return ((androidx.lifecycle.e0_2) ((LazyValue) this.lazy).getValue()).k();
            case 5: {
                androidx.lifecycle.e0_2 owner = (androidx.lifecycle.e0_2) ((LazyValue) this.lazy).getValue();
                androidx.lifecycle.j_2 defaultsOwner;
                if (owner instanceof androidx.lifecycle.j_2) {
                    defaultsOwner = (androidx.lifecycle.j_2) owner;
                } else {
                    defaultsOwner = null;
                }
                return defaultsOwner != null ? defaultsOwner.i() : EmptyExtras.INSTANCE;
            }
            case 6:
                return ((androidx.lifecycle.e0_2) ((LazyValue) this.lazy).getValue()).k();
            case 7: {
                androidx.lifecycle.e0_2 owner = (androidx.lifecycle.e0_2) ((LazyValue) this.lazy).getValue();
                androidx.lifecycle.j_2 defaultsOwner;
                if (owner instanceof androidx.lifecycle.j_2) {
                    defaultsOwner = (androidx.lifecycle.j_2) owner;
                } else {
                    defaultsOwner = null;
                }
                return defaultsOwner != null ? defaultsOwner.i() : EmptyExtras.INSTANCE;
            }
            case 8:
                return ((androidx.lifecycle.e0_2) ((LazyValue) this.lazy).getValue()).k();
            case 9: {
                androidx.lifecycle.e0_2 owner = (androidx.lifecycle.e0_2) ((LazyValue) this.lazy).getValue();
                androidx.lifecycle.j_2 defaultsOwner;
                if (owner instanceof androidx.lifecycle.j_2) {
                    defaultsOwner = (androidx.lifecycle.j_2) owner;
                } else {
                    defaultsOwner = null;
                }
                return defaultsOwner != null ? defaultsOwner.i() : EmptyExtras.INSTANCE;
            }
            case 10:
                return ((androidx.lifecycle.e0_2) ((LazyValue) this.lazy).getValue()).k();
            default: {
                androidx.lifecycle.e0_2 owner = (androidx.lifecycle.e0_2) ((LazyValue) this.lazy).getValue();
                androidx.lifecycle.j_2 defaultsOwner;
                if (owner instanceof androidx.lifecycle.j_2) {
                    defaultsOwner = (androidx.lifecycle.j_2) owner;
                } else {
                    defaultsOwner = null;
                }
                return defaultsOwner != null ? defaultsOwner.i() : EmptyExtras.INSTANCE;
            }
        }
    }
}
