/*
 * Supplies a two-page ViewPager2 adapter bound to the given activity. Position 0 creates a
 * PinFragment and any other position a PasscodeFragment. A new fragment instance is built each
 * time the adapter asks for one.
 */
package app.ui;

import app.callbacks.PasscodeFragment;
import app.callbacks.PinFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class ScreenPagerAdapter extends FragmentStateAdapter
{

    @Override
    public final int getItemCount() {
        return 2;
    }

    @Override
    public final Fragment createFragment(int val2) {
        if (val2 == 0) {
            return new PinFragment();
        }
        return new PasscodeFragment();
    }

    public ScreenPagerAdapter(BaseActivity component) {
        super(component);
    }
}
