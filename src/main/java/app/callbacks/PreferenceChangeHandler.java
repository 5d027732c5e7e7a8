/*
 * Handles clicks and value changes on the settings screen, with kind choosing the preference.
 * SettingsFragment builds one handler per preference. For changes, kind 1 handles dark mode and
 * any other kind the language. For clicks, 0 opens passcode settings, 2 and 3 open dialogs, 5
 * opens the terms page and any other kind the privacy page. Change handling sets the new summary
 * and recreates the activity when the value differs.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.config.ContextHolder;

import chat.pechpech.App;
import chat.pechpech.R;
import kotlin.jvm.internal.Intrinsics;

public final class PreferenceChangeHandler implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    /**
     * SettingsFragment passes 1 and 4 for change listeners, and 0, 2, 3, 5 and 6 for click
     * listeners.
     */
    public final int kind;
    /**
     * Fragment whose preferences, activity and fragment managers each branch uses.
     */
    public final SettingsFragment owner;


    public PreferenceChangeHandler(SettingsFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        String newSummary;
        switch (this.kind) {
            case 1: {
                if (preference instanceof ListPreference) {
                    ListPreference listPreference = (ListPreference) preference;

                    // findIndexOfValue gives -1 when obj matches no entry value, and that yields
                    // an empty summary. A match at index 2 shows the third entry's label.
                    int indexOfNewValue = listPreference.findIndexOfValue((String) obj);
                    newSummary = indexOfNewValue >= 0 ? listPreference.getEntries()[indexOfNewValue].toString() : "";
                } else {
                    newSummary = "";
                }

                preference.setSummary(newSummary);

                SettingsFragment settingsFragment2 = this.owner;

                // Changing the theme recreates the activity
                ListPreference currentPref = settingsFragment2.darkModePref;
                // The change listener runs before the new value is stored, so getValue() still
                // returns the old value here. A null preference makes oldValue null, and then any
                // non-null new value counts as a change.
                String oldValue = currentPref != null ? currentPref.getValue() : null;
                if (!Intrinsics.areEqual(oldValue, obj)) {
                    settingsFragment2.requireActivity().recreate();
                }
                // Returning true lets the preference store the new value.
                return true;
            }

            // Used for the language preference (kind 4) and for any kind other than 1; it follows
            // the same steps as dark mode.
            default: {
                if (preference instanceof ListPreference) {
                    ListPreference listPreference = (ListPreference) preference;

                    int indexOfNewValue = listPreference.findIndexOfValue((String) obj);
                    newSummary = indexOfNewValue >= 0 ? listPreference.getEntries()[indexOfNewValue].toString() : "";
                } else {
                    newSummary = "";
                }

                preference.setSummary(newSummary);

                SettingsFragment settingsFragment2 = this.owner;

                // Changing the language recreates the activity
                ListPreference currentPref = settingsFragment2.languagePref;
                String oldValue = currentPref != null ? currentPref.getValue() : null;
                if (!Intrinsics.areEqual(oldValue, obj)) {
                    settingsFragment2.requireActivity().recreate();
                }
                return true;
            }
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Reports every click as handled.
        handleClick(preference);
        return true;
    }

    public void handleClick(Preference preference) {
        int kind = this.kind;
        SettingsFragment settingsFragment;
        Context context1;
        switch (kind) {
            case 0:
                PasscodeSettingsFragment passcodeSettingsFragment = new PasscodeSettingsFragment();

                settingsFragment = this.owner;

                androidx.fragment.app.FragmentManager fragmentManager = settingsFragment.requireActivity().getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");

                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Four animations: enter and exit, then the pair used when the back stack pops.
                transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_left);

                // Puts the passcode screen in place of whatever is in the R.id.main container.
                transaction.replace(R.id.main, passcodeSettingsFragment, null);
                // Checked before addToBackStack so a disallowed transaction fails with this
                // message. The back-stack entry lets Back return to settings.
                if (!transaction.isAddToBackStackAllowed()) {
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                }
                transaction.addToBackStack(null);
                // commit schedules the transaction rather than running it at once.
                transaction.commit();
                return;

            case 2:
                FontSettingsDialog openDialog = new FontSettingsDialog();

                settingsFragment = this.owner;

                // Shown on the parent fragment manager with no tag; kind 3 below does the same
                // with another dialog.
                openDialog.show(settingsFragment.getParentFragmentManager(), null);
                return;

            case 3:
                BubbleColorDialog openDialog2 = new BubbleColorDialog();

                settingsFragment = this.owner;

                openDialog2.show(settingsFragment.getParentFragmentManager(), null);
                return;

            case 5:
                settingsFragment = this.owner;

                context1 = settingsFragment.requireContext();
                Context context3 = App.appContext;
                // The page address is the base URL with the file name appended.
                String url = ContextHolder.getBaseUrl().concat("del_terms.html");
                Intrinsics.checkNotNullParameter(url, "url");

                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    context1.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

            // Privacy page for kind 6 and for any unlisted kind; it follows the same flow as the
            // terms page.
            default:
                settingsFragment = this.owner;

                context1 = settingsFragment.requireContext();
                Context context4 = App.appContext;
                String url2 = ContextHolder.getBaseUrl().concat("del_privacy.html");
                Intrinsics.checkNotNullParameter(url2, "url");

                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url2));
                    context1.startActivity(intent);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
        }
    }
}
