package app.chat.viewmodel

import app.network.api.ApiClient
import app.network.api.ProfileApi

/**
 * Server data of the chat's contact.
 */
object ChatDataMapper {
    /** The profile of the group chat (name, bio, avatars, size), from the server. */
    suspend fun ensureGroupProfile(viewModel: ChatViewModel2) =
        ApiClient.create(ProfileApi::class.java).getGroupInfo(viewModel.contact.uid, viewModel.contact.isPvGroup)
}
