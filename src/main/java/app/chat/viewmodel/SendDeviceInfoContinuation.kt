/*
 * Collects device identifiers and sends them, along with the Firebase token, to registerDevice.
 * Failures are printed and never reach the caller.
 */
package app.chat.viewmodel

import android.provider.Settings
import app.network.api.Dispatchers
import app.util.ContextHolder
import com.google.android.gms.tasks.Task
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import chat.pechpech.App

suspend fun ChatViewModel.sendDeviceInfo(
    preferenceManager: Task<*>,
    firebaseToken: String,
) {
    try {
        // Gender is an empty string unless isSuccessful is true.
        val gender = if (preferenceManager.isSuccessful)
            preferenceManager.result as String? ?: ""
        else ""
        App.appContext
        val androidId = Settings.Secure.getString(
            ContextHolder.context.contentResolver, "android_id"
        ) ?: "null"
        // The advertising id is read in its own try, so failing to read it only sends "null"
        // instead of stopping the whole upload.
        val deviceBrand = try {
            AdvertisingIdClient.getAdvertisingIdInfo(ContextHolder.context).id
                ?: "null"
        } catch (e: Exception) {
            e.printStackTrace()
            "null"
        }
        Dispatchers.call {
            // The values fill updateFirebaseToken by position: androidId as uid, gender as azoog,
            // deviceBrand as status.
            updateFirebaseToken(
                androidId,
                gender,
                deviceBrand,
                firebaseToken
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
