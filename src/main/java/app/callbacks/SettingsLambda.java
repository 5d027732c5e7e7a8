package app.callbacks;

/**
 * Kinds 0, 1 and 2 serve as the store, extras and factory producers for SettingsFragment. Each
 * reads through fragment.S() when called, not when built.
 */
public final class SettingsLambda 
extends E9.l_2 
            implements D9.a_2 {

    public final SettingsFragment fragment;
    public final int kind;

    public SettingsLambda(SettingsFragment fragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object c() {
        switch (kind) {
            case 0:
                return fragment.S().k();
            case 1:
                return fragment.S().i();
            default:
                return fragment.S().h();
        }
    }
}
