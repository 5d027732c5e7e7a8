package app.chat.viewmodel

import app.network.api.ApiClient
import app.network.api.ProfileApi
import chat.pechpech.model.entity.Contact

/** Asks for the view model's group profile, as a block for ApiClient. */
class GroupProfileRequest(
    private val viewModel: GroupProfileViewModel,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = ApiClient.createService(ProfileApi::class.java)
        .getGroupProfile(viewModel.group.uid, viewModel.group.itemType == Contact.TYPE_PV_GROUP)
}
