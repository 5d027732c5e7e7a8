package app.preferences;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

/**
 * Shows the entry of a list preference's new value as its summary and accepts the change. kind
 * names the preference: 3 the message font, 4 how long requests are kept, 6 the auto-lock delay.
 */
public final class ListPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final int kind;

    public ListPreferenceChangeListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        CharSequence summary = "";
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            int index = listPreference.findIndexOfValue(String.valueOf(newValue));
            if (index >= 0) {
                summary = listPreference.getEntries()[index];
            }
        }
        preference.setSummary(summary);
        return true;
    }
}
