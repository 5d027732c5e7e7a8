package app.network.api

import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Message
import okhttp3.MultipartBody

/**
 * Uploads the video of message, with its thumbnail, to contact's chat. The answer is the
 * Response of a UriResBody with the uri the server stored the video under.
 */
suspend fun GeneralApi.uploadVideoMessage(
    contact: Contact,
    message: Message,
    video: MultipartBody.Part,
    thumbnail: MultipartBody.Part
): Any? = uploadMessageFile(
    contact.uid,
    message.senderUid,
    message.uid,
    message.type,
    contact.isGroup,
    false,
    video,
    thumbnail
)
