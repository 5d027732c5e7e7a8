package storage

import android.content.SharedPreferences

import app.util.PrefsHolder

/** The app's shared preferences (the ones [PrefsHolder] holds), under the name the settings code uses. */
object AppPrefs {
    val prefs: SharedPreferences
        get() = PrefsHolder.prefs
}
