/*
 * Registers the phone number with the stored registration gender and the device's SDK level, then
 * posts true, or the ApiException's code, message and args as an error.
 */
package app.chat.viewmodel

import android.os.Build
import androidx.lifecycle.MutableLiveData
import app.network.api.ApiClient
import chat.pechpech.model.entity.Resource
import app.network.api.ApiException
import util.PrefsHolder

class RegisterUser(
    private val resource: MutableLiveData<Resource<Boolean>>,
    private val phoneNumber: String
) {

    suspend fun execute() {
        try {
            // toByte keeps only the low 8 bits, so a stored 300 is sent as 44.
            val gender = PrefsHolder.prefs.getInt("registerGender", 0).toByte()
            val osVersion = Build.VERSION.SDK_INT
            val device = Build.MODEL
            val request = RegisterRequest(phoneNumber, gender, osVersion, null)
            ApiClient.request(request)
            resource.postValue(Resource.success(true))
        } catch (e: ApiException) {
            resource.postValue(Resource.error(e.code, e.message, *e.args))
        }
    }
}
