/*
 * Keeps login state in prefs: two tokens, two flags stored as loggedAccount and loggedChat, and
 * the registration gender. Each group of three setters writes one key. prefs must be assigned
 * before any call, or the lateinit access throws. Writes use apply and return before the value
 * reaches disk.
 */
package app.util

import android.content.SharedPreferences

object PrefsHolder {
    lateinit var prefs: SharedPreferences

    /**
     * A null token removes the key, as putString with null does.
     */
    @JvmStatic
    fun saveAccessToken(token: String?) = prefs.edit().putString("accessToken", token).apply()

    @JvmStatic
    fun setAccessToken(token: String?) = saveAccessToken(token)

    @JvmStatic
    fun setFirstValue(token: String?) = saveAccessToken(token)

    @JvmStatic
    fun saveRefreshToken(token: String?) = prefs.edit().putString("refreshToken", token).apply()

    @JvmStatic
    fun setRefreshToken(token: String?) = saveRefreshToken(token)

    @JvmStatic
    fun setSecondValue(token: String?) = saveRefreshToken(token)

    @JvmStatic
    fun setLoggedIn(value: Boolean) = prefs.edit().putBoolean("loggedAccount", value).apply()

    @JvmStatic
    fun setIsAuth(value: Boolean) = setLoggedIn(value)

    @JvmStatic
    fun setFirstFlag(value: Boolean) = setLoggedIn(value)

    @JvmStatic
    fun setRegistered(value: Boolean) = prefs.edit().putBoolean("loggedChat", value).apply()

    @JvmStatic
    fun setIsConfigured(value: Boolean) = setRegistered(value)

    @JvmStatic
    fun setSecondFlag(value: Boolean) = setRegistered(value)

    /**
     * Gives 0 when no gender has been saved.
     */
    @JvmStatic
    fun getGender(): Int = prefs.getInt("registerGender", 0)

    @JvmStatic
    fun saveGender(gender: Byte) = prefs.edit().putInt("registerGender", gender.toInt()).apply()
}
