/*
 * Fetches the latest AppVersion and publishes it to liveData only if its versionCode exceeds 10093
 * and its rules match this user and device; otherwise it publishes null. A match needs the right
 * gender, rank and SDK range, plus a link whose store is "bazaar". That link's url becomes
 * storeUrl, and requiredResult is computed before publishing. An ApiException is printed and also
 * yields null.
 */
package app.chat.viewmodel

import android.os.Build
import androidx.lifecycle.MutableLiveData
import app.network.api.ApiException
import app.network.api.ApiClient
import chat.pechpech.model.entity.AppVersion
import chat.pechpech.model.entity.OwnerUser
import app.chat.viewmodel.ChatViewModel as ContactHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Checks whether a newer app version applies to this user and device. */
class VersionChecker(
    private val liveData: MutableLiveData<AppVersion?>,
    private val contactHost: ContactHost
) : suspend (CoroutineScope) -> Unit {
    constructor(
        liveData: MutableLiveData<AppVersion?>,
        contactHost: ContactHost,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    ) : this(liveData, contactHost)

    /** As a coroutine body: the answer is set on the main thread, where the screen observes it. */
    override suspend fun invoke(scope: CoroutineScope) = withContext(Dispatchers.Main) { run() }

    suspend fun run() {
        try {
            ApiClient.call(ApiCallCoroutine()).let { appVersionReceived ->
                val appVersion = appVersionReceived as AppVersion?
                appVersion?.takeIf { it.versionCode > 10093 }?.let { versionReceived ->
                    // Without a logged-in owner, a default user is matched against the version rules
                    val user = contactHost.ownerUser ?: OwnerUser()
                    // A version gender of 3 matches any user. Both ranges are inclusive, so with
                    // minSdk 21 and maxSdk 34 a device on SDK 34 passes.
                    if ((versionReceived.gender.toInt() == 3 || versionReceived.gender == user.gender) &&
                        user.rank in versionReceived.minRank..versionReceived.maxRank &&
                        Build.VERSION.SDK_INT in versionReceived.minSdk..versionReceived.maxSdk
                    ) {
                        appVersion.run {
                            for (link in links) {
                                if (link.store == "bazaar") {
                                    storeUrl = link.url
                                    // The update counts as required only if isRequired is set and
                                    // requiredGender is either 3 or equal to the logged-in owner's
                                    // gender. With no owner and a specific gender, it is not
                                    // required.
                                    requiredResult = if (isRequired) {
                                        requiredGender.toInt() == 3 || contactHost.ownerUser?.let {
                                            requiredGender == it.gender
                                        } == true
                                    } else false
                                    liveData.value = versionReceived
                                    // Returning here skips the trailing null, so only the first
                                    // bazaar link is used.
                                    return
                                }
                            }
                        }
                    }
                }
                liveData.value = null
            }
        } catch (e: ApiException) {
            e.printStackTrace()
            liveData.value = null
        }
    }
}
