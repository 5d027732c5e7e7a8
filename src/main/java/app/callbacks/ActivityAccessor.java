package app.callbacks;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Supplies one of three values of the host activity, chosen by kind, for the shared view model.
 */
public final class ActivityAccessor extends Lambda implements Function0 {
    /**
     * Kind 0 yields k(), kind 1 yields i(). Every other kind, including 2, yields h().
     */
    public final int kind;
    public final PinFragment fragment;

    public ActivityAccessor(PinFragment pinFragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = pinFragment;
    }

    /**
     * Reads through S() on every call, so the fragment must already be attached to its activity
     * when this runs.
     */
    @Override
    public final Object invoke() {
        PinFragment phFrag = this.fragment;
        switch (this.kind) {
            case 0:
                return phFrag.requireActivity().getViewModelStore();
            case 1:
                return phFrag.requireActivity().getDefaultViewModelCreationExtras();
            default:
                return phFrag.requireActivity().getDefaultViewModelProviderFactory();
        }
    }
}
