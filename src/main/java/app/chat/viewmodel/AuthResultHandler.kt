/*
 * Sends the view model's phone number and the entered code to the auth endpoint and reports the
 * outcome as a Resource on the view model's mutableStatus. The handler is itself a suspending
 * function of a CoroutineScope, and invoke moves onto Dispatchers.Main before running handle. A
 * response with a registerToken saves it and reports a new user. Otherwise a response with a user
 * and both tokens fills UserSession, stores the owner user, saves the tokens and login flags, and
 * reports an existing user. Each failure type is mapped to its own status.
 */
package app.chat.viewmodel

import app.network.api.ApiClient
import app.network.api.AuthApi
import chat.pechpech.R
import chat.pechpech.model.entity.AuthResult
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.Resource
import app.network.api.ApiException as ApiErrorException
import app.network.error.RequestTimeoutException
import app.network.error.UnauthorizedException
import app.util.StoreHolder
import util.PrefsHolder
import app.util.UserSession
import app.chat.viewmodel.OtpResult as AuthStatus
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthResultHandler(
    private val repository: OtpViewModel,
    private val verificationCode: String
) : suspend (CoroutineScope) -> Unit {

    /**
     * The shape DispatchingTextWatcher launches on the view model's dispatcher.
     */
    constructor(
        repository: OtpViewModel,
        verificationCode: String,
        @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
    ) : this(repository, verificationCode)

    /**
     * The statuses are set on the main thread, where LiveData takes them.
     */
    override suspend fun invoke(scope: CoroutineScope) = withContext(Dispatchers.Main) { handle() }

    /**
     * The specific catches come before the generic Exception one, so timeouts, wrong codes and API
     * errors each get their own status rather than code_unexpected.
     */
    suspend fun handle() {
        val authStatus = repository.mutableStatus

        try {
            // A response that is not an AuthResult fails the cast with ClassCastException, which
            // the generic catch reports as code_unexpected.
            val response = ApiClient.request {
                ApiClient.createService(AuthApi::class.java).auth(repository.phoneNumber, verificationCode)
            } as AuthResult

            response.apply {
                // A non-null registerToken wins even when user and tokens are also present, so the
                // response is then treated as a new user.
                registerToken?.let { newUserRegisterToken ->
                    val editor = PrefsHolder.prefs.edit()
                    editor.putString("registerToken", newUserRegisterToken)
                    // The token is written before the status is set, so an observer reacting to
                    // SUCCESS_NEW_USER can already read it from prefs.
                    editor.commit()

                    authStatus.value = Resource.success(AuthStatus.SUCCESS_NEW_USER)
                } ?: run {
                    // All three must be present; if any is null, nothing is saved and
                    // code_unexpected is reported rather than a partial login.
                    if (user != null && accessToken != null && refreshToken != null) {
                        val ownerUser: OwnerUser = user
                        UserSession.uid = ownerUser.uid
                        ownerUser.onlineListLoaderDelay
                        UserSession.groupsLoaderDelay = ownerUser.groupsLoaderDelay
                        UserSession.onlineTimeRefresherDelayStart = ownerUser.onlineTimeRefresherDelayStart
                        UserSession.onlineTimeRefresherDelayEnd = ownerUser.onlineTimeRefresherDelayEnd
                        UserSession.pvRequestNotifEnabled = ownerUser.pvRequestNotifEnabled

                        // The owner user is always stored under id 1
                        ownerUser.id = 1L
                        StoreHolder.store.boxFor(OwnerUser::class.java).put(ownerUser)

                        PrefsHolder.setAccessToken(accessToken)
                        PrefsHolder.setRefreshToken(refreshToken)

                        // The flags are set only after both tokens are saved, and the success
                        // status comes last.
                        PrefsHolder.setIsAuth(true)
                        PrefsHolder.setIsConfigured(true)
                        authStatus.value = Resource.success(AuthStatus.SUCCESS_OLD_USER)
                    } else {
                        authStatus.value = Resource.error(R.string.code_unexpected, null)
                    }
                }
            }
        } catch (e: UnauthorizedException) {
            // A wrong code arrives as a success Resource carrying WRONG_CODE, so observers must
            // check the status value and not only the success branch.
            authStatus.value =
                Resource.success(AuthStatus.WRONG_CODE)
        } catch (e: RequestTimeoutException) {
            authStatus.value =
                Resource.error(code = R.string.code_timed_out, message = e.message)
        } catch (e: ApiErrorException) {
            // The server's error code becomes the resource code, and the exception message is
            // dropped.
            authStatus.value = Resource.error(code = e.code, message = null)
        } catch (e: Exception) {
            authStatus.value =
                Resource.error(code = R.string.code_unexpected, message = e.message)
        }
    }
}
