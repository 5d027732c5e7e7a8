package app.util

import androidx.preference.ListPreference

object PreferenceUtils {

    /**
     * The entry shown for the preference's current value, or "" when the value is not one of them.
     */
    @JvmStatic
    fun getEntrySummary(preference: ListPreference): String = preference.entry?.toString() ?: ""
}
