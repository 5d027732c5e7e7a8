/*
 * Saves profile changes through the API and passes the returned owner user to the view model, the
 * stored owner user, the preferences and the current profile state. It then posts that user to
 * data. An ApiException posts an error instead and skips every later step.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import app.util.PrefsHolder.prefs
import app.storage.OwnerUserStore.load as readOwnerUser
import app.storage.OwnerUserStore.save as saveOwnerUser
import app.data.user
import app.network.api.ApiClient
import app.network.api.ApiException
import chat.pechpech.model.entity.City
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.Profile
import chat.pechpech.model.entity.Resource

/**
 * Handles profile API calls for the EditProfileViewModel.
 */
class LoginProfileTask(
    private val loginViewModel: EditProfileViewModel,
    private val data: MutableLiveData<Resource<OwnerUser>>,
    private val userId: String,
    private val model: String,
    private val flag: Boolean,
    private val number: Int,
    private val city: City,
    private val text: String,
) {

    /**
     * Executes profile network and storage writes.
     */
    suspend fun run() {
        try {
            val user = ApiClient.request(CityRequest(loginViewModel, userId, model, flag, number, city, text)) as OwnerUser
            loginViewModel.ownerUser.user = user.user

            // Nothing is written when no owner user is stored. Otherwise only the listed fields
            // are copied onto the stored object, which is then saved back.
            readOwnerUser()?.apply {
                //update only logged in user
                this.user = user.user
                age = user.age
                cityId = user.cityId
                cityName = user.cityName
                stateId = user.stateId
                stateName = user.stateName
                showStore = user.showStore
                showPvLock = user.showPvLock
                pvLock = user.pvLock
                pvPhotoLock = user.pvPhotoLock
                pvTextLock = user.pvTextLock
                pvRequestLock = user.pvRequestLock

                saveOwnerUser(this)
            }

            // Only a new profile sets "loggedChat" to true; apply writes the preference
            // asynchronously.
            if (loginViewModel.isNewProfile) {
                val sh = prefs
                val editor = sh.edit()
                editor.putBoolean("loggedChat", true)
                editor.apply()
            }

            // The profile state is reposted only when it already holds a Profile, whose user is
            // replaced by the returned one.
            val pd = loginViewModel.profileState.value
            val profile = pd?.data as Profile?

            if (profile != null) {
                profile.user = user
                loginViewModel.profileState.postValue(Resource.Companion.success(profile))
            }

            data.postValue(Resource.Companion.success(user))
        } catch (e: ApiException) {
            data.postValue(Resource.Companion.error(e.messageRes, e.message, e.formatArgs))
        }
    }
}
