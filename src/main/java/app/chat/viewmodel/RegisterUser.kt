package app.chat.viewmodel

import android.os.Build
import androidx.lifecycle.E_2
import app.network.api.Dispatchers
import chat.pechpech.model.entity.Resource
import exceptions.ApiException
import util.PrefsHolder

class RegisterUser(
    private val resource: E_2<Resource<Boolean>>,
    private val phoneNumber: String
) {

    suspend fun execute() {
        try {
            // A missing "registerGender" preference gives 0, and toByte keeps only the low 8 bits.
            val gender = PrefsHolder.prefs.getInt("registerGender", 0).toByte()
            val osVersion = Build.VERSION.SDK_INT
            val device = Build.MODEL
            val request = RegisterRequest(phoneNumber, gender, osVersion, null)
            Dispatchers.request(request)
            resource.i(Resource.success(true))
        } catch (e: ApiException) {
            // Only ApiException becomes an error resource; any other exception leaves execute().
            resource.i(Resource.error(e.code, e.message, *e.args))
        }
    }
}
