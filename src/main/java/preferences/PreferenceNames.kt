package preferences

import android.content.Context

/**
 * The name of the default SharedPreferences file, the one the settings screens write to. It is
 * what androidx.preference.PreferenceManager uses, which keeps its own helper private.
 */
object PreferenceNames {

    @JvmStatic
    fun defaultSharedPreferencesName(context: Context): String = context.packageName + "_preferences"

    @JvmStatic
    fun defaultName(context: Context): String = defaultSharedPreferencesName(context)
}
