package app.ui;

import app.callbacks.PasscodeFragment;
import app.callbacks.PinFragment;

/**
 * Two fixed pages: position 0 is a PinFragment and any other position is a PasscodeFragment.
 */
public final class ScreenPagerAdapter extends androidx.viewpager2.adapter.c_2
{

    @Override
    public final int a() {
        return 2;
    }

    @Override
    public final androidx.fragment.app.x_2 q(int val2) {
        // Adding a page needs a new branch here as well as a larger count from a().
        if (val2 == 0) {
            return new PinFragment();
        }
        return new PasscodeFragment();
    }

    public ScreenPagerAdapter(BaseActivity component) {
        super(component);
    }
}
