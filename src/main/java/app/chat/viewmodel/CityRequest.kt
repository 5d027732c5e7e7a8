/*
 * Sends edited profile fields to the server, using UserApi.changeNameV2 when the view model's
 * isChangingName is set and ProfileApi.editProfile otherwise. Both calls get the same arguments:
 * trimmed names, a gender byte, age, the city and state ids and names, and the password. run
 * returns the result of whichever call ran, and the request extension below passes it through
 * ApiClient.call.
 */
package app.chat.viewmodel

import api.ApiClient
import app.network.api.ProfileApi
import app.network.api.UserApi
import chat.pechpech.model.entity.City

internal class CityRequest(
    private val viewModel: EditProfileViewModel,
    private val firstName: String,
    private val lastName: String,
    private val isMale: Boolean,
    private val age: Int,
    private val city: City,
    private val password: String
) {

    suspend fun request() = run {
        // Male maps to 1 and anything else to 2, so isMale false sends 2.
        val gender = (if (isMale) 1 else 2).toByte()
        val cityName = city.name
        val countryName = city.state.name
        if (viewModel.isChangingName) {
            ApiClient.invoke(UserApi::class.java).changeNameV2(
                firstName.trim(),
                lastName.trim(),
                gender,
                age,
                city.id,
                cityName,
                city.state.id,
                countryName,
                password
            )
        } else {
            ApiClient.invoke(ProfileApi::class.java).editProfile(
                firstName.trim(),
                lastName.trim(),
                gender,
                age,
                city.id,
                cityName,
                city.state.id,
                countryName,
                password
            )
        }
    }
}

/** Runs the profile request through the API client, which unwraps its answer or throws. */
internal suspend fun ApiClient.request(profileRequest: CityRequest): Any? = call { profileRequest.request() }
