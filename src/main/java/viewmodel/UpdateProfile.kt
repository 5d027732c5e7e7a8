package viewmodel

import app.chat.viewmodel.ValueHolderViewModel
import app.network.api.ApiClient
import app.network.api.ApiException
import app.network.api.UserApi
import app.storage.OwnerUserStore
import app.util.PrefsHolder
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.User

/**
 * Sends the new name and bio (user/changeName); the first radio button picks male, the second
 * female. The returned user is kept as the stored owner's, the chat counts as logged in, and the
 * held value ends with the user, or with the failure.
 */
suspend fun updateProfile(viewModel: ValueHolderViewModel, name: String, bio: String, isMale: Boolean) {
    val result = viewModel.mutableValue
    try {
        val gender = if (isMale) User.GENDER_MALE else User.GENDER_FEMALE
        val user = ApiClient.call {
            ApiClient.create(UserApi::class.java).changeName(name, bio, gender)
        } as User
        OwnerUserStore.load()?.let {
            it.setUser(user)
            OwnerUserStore.save(it)
        }
        PrefsHolder.prefs.edit().putBoolean("loggedChat", true).apply()
        result.postValue(Resource.success<Any>(user))
    } catch (e: ApiException) {
        result.postValue(Resource.error<Any>(e.code, e.message, *e.args))
    }
}
