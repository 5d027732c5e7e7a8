package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.config.ContextHolder;

import chat.pechpech.App;
import chat.pechpech.R;

/**
 * Handler for one settings preference, picked by kind. a() handles kind 1 and, through its default
 * branch, kind 4. b() handles kinds 0, 2, 3, 5 and, through its default branch, 6.
 */
public final class PreferenceChangeHandler implements C1.o_2, C1.n_2 {
    public final int kind;
    public final SettingsFragment owner;


    public PreferenceChangeHandler(SettingsFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean a(Preference preference, Object obj) {
        String newSummary;
        switch (this.kind) {
            case 1: {
                if (preference instanceof ListPreference) {
                    ListPreference listPreference = (ListPreference) preference;

                    // A value that is not among the entries gives a negative index, and the
                    // summary becomes empty.
                    int indexOfNewValue = listPreference.z((String) obj);
                    newSummary = indexOfNewValue >= 0 ? listPreference.p0[indexOfNewValue].toString() : "";
                } else {
                    newSummary = "";
                }

                // The summary is updated before the recreate check, so it is set even when the
                // activity is then recreated.
                preference.v(newSummary);

                SettingsFragment settingsFragment2 = this.owner;

                // Changing the theme recreates the activity
                ListPreference currentPref = settingsFragment2.darkModePref;
                // The pref's r0 is compared with the incoming value. If the pref field is null,
                // null is compared, so any non-null value triggers a recreate.
                String oldValue = currentPref != null ? currentPref.r0 : null;
                if (!E9.k_2.a(oldValue, obj)) {
                    settingsFragment2.S().recreate();
                }
                return true;
            }

            default: {
                if (preference instanceof ListPreference) {
                    ListPreference listPreference = (ListPreference) preference;

                    int indexOfNewValue = listPreference.z((String) obj);
                    newSummary = indexOfNewValue >= 0 ? listPreference.p0[indexOfNewValue].toString() : "";
                } else {
                    newSummary = "";
                }

                preference.v(newSummary);

                SettingsFragment settingsFragment2 = this.owner;

                // Changing the language recreates the activity
                ListPreference currentPref = settingsFragment2.languagePref;
                String oldValue = currentPref != null ? currentPref.r0 : null;
                if (!E9.k_2.a(oldValue, obj)) {
                    settingsFragment2.S().recreate();
                }
                return true;
            }
        }
    }

    @Override
    public void b(Preference preference) {
        int kind = this.kind;
        SettingsFragment settingsFragment;
        Context context1;
        switch (kind) {
            case 0:
                PasscodeSettingsFragment passcodeSettingsFragment = new PasscodeSettingsFragment();

                settingsFragment = this.owner;

                androidx.fragment.app.S_2 fragmentManager = settingsFragment.S().t();
                E9.k_2.e(fragmentManager, "getSupportFragmentManager(...)");

                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                transaction.b = 2130772026;
                transaction.c = 2130772031;
                transaction.d_2 = 2130772027;
                transaction.e = 2130772030;

                transaction.k(R.id.container, passcodeSettingsFragment, null);
                // The message states when this throws. The back-stack settings below are applied
                // only after this check.
                if (!transaction.h) {
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                }
                transaction.g = true;
                transaction.i = null;
                transaction.e();
                return;

            case 2:
                SleepTimerDialog openDialog = new SleepTimerDialog();

                settingsFragment = this.owner;

                openDialog.d0(settingsFragment.q(), null);
                return;

            case 3:
                ClearChatDialog openDialog2 = new ClearChatDialog();

                settingsFragment = this.owner;

                openDialog2.d0(settingsFragment.q(), null);
                return;

            case 5:
                settingsFragment = this.owner;

                context1 = settingsFragment.T();
                Context context3 = App.appContext;
                // The file name is joined directly onto the base URL, so the base must end with a
                // separator. A base of "x/" gives "x/del_terms.html".
                String url = ContextHolder.getBaseUrl().concat("del_terms.html");
                E9.k_2.f(url, "url");

                // If starting the VIEW intent fails, for example because no app handles it, the
                // error is printed and the click still returns normally.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    context1.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

            default:
                settingsFragment = this.owner;

                context1 = settingsFragment.T();
                Context context4 = App.appContext;
                String url2 = ContextHolder.getBaseUrl().concat("del_privacy.html");
                E9.k_2.f(url2, "url");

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
