/*
 * Supplies the ViewModelLazy parts from the host activity: kind 0 the store, kind 1 the creation
 * extras, and any other kind the factory.
 */
package app.callbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SettingsLambda 
extends Lambda 
            implements Function0 {

    public final SettingsFragment fragment;
    public final int kind;

    public SettingsLambda(SettingsFragment fragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so the view model may only be read while attached.
                return fragment.requireActivity().getViewModelStore();
            case 1:
                return fragment.requireActivity().getDefaultViewModelCreationExtras();
            default:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }
}
