/*
 * Supplies PasscodeFragment's view-model wiring from its host activity. Code 0 returns the
 * activity's ViewModelStore, 1 its default creation extras and any other code its default factory.
 * Each call uses requireActivity(), so it throws if the fragment is not attached.
 */
package app.callbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PasscodeStateProvider extends Lambda implements Function0 {
    public final PasscodeFragment owner;
    public final int type;

    public PasscodeStateProvider(PasscodeFragment passcodeFragment, int type) {
        super(0);
        this.type = type;
        this.owner = passcodeFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return this.owner.requireActivity().getViewModelStore();
            case 1:
                return this.owner.requireActivity().getDefaultViewModelCreationExtras();
            default:
                return this.owner.requireActivity().getDefaultViewModelProviderFactory();
        }
    }
}
