/*
 * Produces either a ViewModelStore or CreationExtras from an owner held in a Kotlin Lazy, serving
 * as the store and extras producers of a ViewModelLazy; PurchaseSuccessDialog uses kinds 6 and 7
 * this way. Even kinds from 0 to 10 return the owner's ViewModelStore. Kinds 1, 3, 5, 7, 9 and
 * every other value return creation extras. The owner is read through getValue on each call, so it
 * is first resolved when the view model is first requested.
 */
package app.callbacks;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Arity 0 is passed to Lambda to match Function0.
 */
public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final int kind;
    /**
     * Declared as Object but always the Lazy from the constructor; its value must be a
     * ViewModelStoreOwner, or invoke throws ClassCastException.
     */
    public final Object lazy;

    public ViewModelStoreProvider(Lazy lazyValue, int kind) {
        super(0);
        this.kind = kind;
        this.lazy = lazyValue;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Lazy caches its value, so repeated calls return the store of the same owner
                // instance.
                return ((ViewModelStoreOwner) ((Lazy) this.lazy).getValue()).getViewModelStore();
            case 1: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ((Lazy) this.lazy).getValue();
                HasDefaultViewModelProviderFactory defaultsOwner;
                // Extras come from getDefaultViewModelCreationExtras() only when the owner is also a HasDefaultViewModelProviderFactory. Otherwise
                // EmptyExtras.INSTANCE is returned.
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    defaultsOwner = (HasDefaultViewModelProviderFactory) owner;
                } else {
                    defaultsOwner = null;
                }
                return defaultsOwner != null ? defaultsOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
            // Cases 2, 4, 6, 8 and 10 behave exactly as case 0; only whether kind is even, within
            // 0 to 10, matters.
            case 2:
                return ((ViewModelStoreOwner) ((Lazy) this.lazy).getValue()).getViewModelStore();
            case 3: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ((Lazy) this.lazy).getValue();
                HasDefaultViewModelProviderFactory defaultsOwner;
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    defaultsOwner = (HasDefaultViewModelProviderFactory) owner;
                } else {
                    defaultsOwner = null;
                }
                return defaultsOwner != null ? defaultsOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
            case 4:
                return ((ViewModelStoreOwner) ((Lazy) this.lazy).getValue()).getViewModelStore();
            case 5: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ((Lazy) this.lazy).getValue();
                HasDefaultViewModelProviderFactory defaultsOwner;
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    defaultsOwner = (HasDefaultViewModelProviderFactory) owner;
                } else {
                    defaultsOwner = null;
                }
                return defaultsOwner != null ? defaultsOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
            case 6:
                return ((ViewModelStoreOwner) ((Lazy) this.lazy).getValue()).getViewModelStore();
            case 7: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ((Lazy) this.lazy).getValue();
                HasDefaultViewModelProviderFactory defaultsOwner;
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    defaultsOwner = (HasDefaultViewModelProviderFactory) owner;
                } else {
                    defaultsOwner = null;
                }
                return defaultsOwner != null ? defaultsOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
            case 8:
                return ((ViewModelStoreOwner) ((Lazy) this.lazy).getValue()).getViewModelStore();
            case 9: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ((Lazy) this.lazy).getValue();
                HasDefaultViewModelProviderFactory defaultsOwner;
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    defaultsOwner = (HasDefaultViewModelProviderFactory) owner;
                } else {
                    defaultsOwner = null;
                }
                return defaultsOwner != null ? defaultsOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
            case 10:
                return ((ViewModelStoreOwner) ((Lazy) this.lazy).getValue()).getViewModelStore();
            // Kind 11, any larger value and any negative value all return extras here, so a store
            // producer must use 0, 2, 4, 6, 8 or 10.
            default: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ((Lazy) this.lazy).getValue();
                HasDefaultViewModelProviderFactory defaultsOwner;
                if (owner instanceof HasDefaultViewModelProviderFactory) {
                    defaultsOwner = (HasDefaultViewModelProviderFactory) owner;
                } else {
                    defaultsOwner = null;
                }
                return defaultsOwner != null ? defaultsOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
        }
    }
}
