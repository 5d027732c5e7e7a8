/*
 * Makes one API call for the view model's outer contact, chosen by id: 0 fetches group info, and
 * any other id calls isPvPhotoLocked.
 */
package app.chat.viewmodel

import app.network.api.ApiClient
import app.network.api.GeneralApi
import app.network.api.ProfileApi

class ProfileFetchJob(val viewModel: ChatViewModel2, val id: Int) {
    suspend operator fun invoke(): Any? = when (id) {
        0 -> ApiClient.createService(ProfileApi::class.java)
            .getGroupInfo(viewModel.outerContact.uid, viewModel.outerContact.isPvGroup)
        1 -> ApiClient.createService(GeneralApi::class.java).isPvPhotoLocked(viewModel.outerContact.uid)
        else -> ApiClient.createService(GeneralApi::class.java).isPvPhotoLocked(viewModel.outerContact.uid)
    }
}
