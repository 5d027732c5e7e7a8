/*
 * Registers the account with the auth API and, on success, stores the session on the device. It
 * copies the returned user's loader and notification settings into UserSession and saves that user
 * in the object store. It then saves both tokens, marks the account as logged in and registered,
 * and posts success to cityLive. Every failure is turned into an error Resource instead of being
 * thrown.
 */
package app.chat.viewmodel

import chat.pechpech.R
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.RegisterReqBody
import chat.pechpech.model.entity.RegisterResult
import chat.pechpech.model.entity.Resource
import app.network.api.ApiClient
import app.network.api.AuthApi
import app.util.StoreHolder
import app.util.PrefsHolder
import app.util.UserSession
import app.network.error.ApiMessageException
import app.network.error.BlockedMediaException
import app.network.error.UnauthorizedException

suspend fun CityViewModel.register(requestBody: RegisterReqBody) {
    try {
        // The service is built with the registerToken saved in prefs. A response that is not a
        // RegisterResult fails the cast and ends in the generic catch.
        val result = ApiClient.request(
            { ApiClient.createService(AuthApi::class.java, PrefsHolder.prefs.getString("registerToken", "") ?: "").register(requestBody, "live") }) as RegisterResult
        val user = result.user
        UserSession.uid = user.uid
        // Read but not kept in the session
        user.onlineListLoaderDelay
        UserSession.groupsLoaderDelay = user.groupsLoaderDelay
        UserSession.onlineTimeRefresherDelayStart = user.onlineTimeRefresherDelayStart
        UserSession.onlineTimeRefresherDelayEnd = user.onlineTimeRefresherDelayEnd
        UserSession.pvRequestNotifEnabled = user.pvRequestNotifEnabled
        // Fixing the id at 1 makes the put replace the single owner record that loadMessages reads
        // back.
        user.id = 1
        StoreHolder.store.boxFor(OwnerUser::class.java).put(user)
        PrefsHolder.saveAccessToken(result.accessToken)
        PrefsHolder.saveRefreshToken(result.refreshToken)
        PrefsHolder.setLoggedIn(true)
        PrefsHolder.setRegistered(true)
        // A stored gender of 0 is the only case where the view model's gender gets saved; any
        // other value is kept.
        if (PrefsHolder.getGender() == 0) {

            PrefsHolder.saveGender(gender)
        }
    cityLive.postValue(Resource.success(true))

    } catch (e: ApiMessageException) {
        // The more specific catches come before Exception, so each of these errors gets its own
        // message resource.
        cityLive.postValue(Resource.error<Boolean>(msgId = e.messageRes, msg = null))
    } catch (e: UnauthorizedException) {
        cityLive.postValue(Resource.error<Boolean>(msgId = R.string.incorrect_phone_or_code,e.message))
    } catch (e: BlockedMediaException) {
        cityLive.postValue(Resource.error<Boolean>(msgId = R.string.dont_get_blocked_media,msg = e.message))
    }catch (e: Exception) {

        cityLive.postValue(Resource.error<Boolean>(msgId = R.string.try_again_please, msg =e.message))
    }
}
