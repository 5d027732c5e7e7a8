package app.chat.viewmodel

import android.provider.Settings
import app.network.api.Dispatchers
import app.util.ContextHolder
import B5.q_2
import M4.a_2
import chat.pechpech.App

suspend fun ChatViewModel.sendDeviceInfo(
    preferenceManager: q_2,
    firebaseToken: String,
) {
    try {
        // Gender is an empty string unless k() returns true.
        val gender = if (preferenceManager.k())
            preferenceManager.i() as String? ?: ""
        else ""
        App.appContext
        // A missing Android ID is sent as the text "null".
        val androidId = Settings.Secure.getString(
            ContextHolder.context.contentResolver, "android_id"
        ) ?: "null"
        // Failing to read the brand falls back to "null" rather than aborting the request.
        val deviceBrand = try {
            a_2.a(ContextHolder.context).b
                ?: "null"
        } catch (e: Exception) {
            e.printStackTrace()
            "null"
        }
        // Arguments are positional: androidId becomes uid, gender becomes azoog, deviceBrand
        // becomes status.
        Dispatchers.call {
            updateFirebaseToken(
                androidId,
                gender,
                deviceBrand,
                firebaseToken
            )
        }
    } catch (e: Exception) {
        // All failures are swallowed, so the caller gets no signal.
        e.printStackTrace()
    }
}
