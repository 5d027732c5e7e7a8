/*
 * Sends one gallery image as a chat message while holding the view model's mutex, so sends that
 * share that mutex run one at a time. The image is compressed, its bounds are read to get a
 * clamped aspect ratio, and a prepared message pointing at the local file is kept in a shared
 * reference. Depending on whether the contact is a group and on the current user's filter
 * settings, the image goes through ImageFilter, a server check, both or neither. The file is then
 * uploaded, the message's media path is swapped for the returned uri and the message is
 * dispatched. Any exception falls into one catch block, which marks the prepared message as
 * failed, or builds a placeholder if none exists, and shows an error.
 */
package app.chat.viewmodel

import android.graphics.BitmapFactory
import android.net.Uri
import chat.pechpech.App
import chat.pechpech.model.entity.MediaGallery
import chat.pechpech.model.entity.Message
import chat.pechpech.model.entity.UriResBody
import app.network.api.ApiException
import app.network.error.BlockedMediaException
import filter.ImageFilter
import app.image.ImageCompressor
import kotlinx.coroutines.sync.withLock
import app.messaging.SendFailure
import app.network.api.ApiClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * Compresses a gallery image, runs the current user's image filters on it,
 * uploads it and sends it as an image message. On failure the pending message
 * is marked as failed and an error is shown.
 */
internal suspend fun sendMediaGalleryTask(
    this_: ChatViewModel2,
    gallery: MediaGallery
) {
    this_.mutex.withLock {
        // Declared outside the try so the catch block can tell whether a message was prepared
        // before the failure; the same reference is also handed to UploadFileRequest.
        val _payload = Ref.ObjectRef<Message>()
        try {
            val compressedFile: File = ImageCompressor.compress(App.context, File(gallery.uri), this_.dispatcher)

            val thumbnailUri = Uri.fromFile(compressedFile).toString()
            val absolutePath = compressedFile.absolutePath
            val absolutePath2 = File(absolutePath).absolutePath
            val options = BitmapFactory.Options()
            // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and does
            // not allocate pixels.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(absolutePath2, options)

            // Width / height, clamped to [0.5, 2.0]
            val aspectRatio = Math.min(
                Math.max(options.outWidth.toFloat() / options.outHeight, 0.5f),
                2.0f
            )

            // With the clamp, a 4000x1000 image gives 4.0 and is stored as 2.0, and 1000x3000
            // gives about 0.33 and becomes 0.5; mediaPath holds the local file uri until the
            // upload replaces it.
            val newMessage = Message(
                type = 2,
                mediaPath = thumbnailUri,
                aspectRatio = aspectRatio
            )
            val prepared = this_.prepareMessage(newMessage)
            // From this point on, a failure updates this message instead of creating a
            // placeholder.
            _payload.element = prepared

            // In groups every image is decoded and checked against the user's group filter flags,
            // and the lock flag is passed through.
            if (this_.contact.isGroup) {
                val bitmap = BitmapFactory.decodeFile(compressedFile.absolutePath)
                val filterLockEnabled = this_.currUser.filterLockEnabled
                val filterGroupTextImages = this_.currUser.filterGroupTextImages
                val filterPornImages = this_.currUser.filterPornImages
                val filterHentaiImages = this_.currUser.filterHentaiImages
                val filterBorderlineImages = this_.currUser.filterBorderlineImages

                ImageFilter.checkImage(
                    bitmap,
                    lockEnabled = filterLockEnabled,
                    filterTextImages = filterGroupTextImages,
                    filterPornImages = filterPornImages,
                    filterHentaiImages = filterHentaiImages,
                    filterBorderlineImages = filterBorderlineImages
                )
            } else {
                if (this_.currUser.pvPhotoLockEnabled) {
                    // In private chats with the photo lock on, the server is asked first; the
                    // result is cast to Boolean, so any other result type throws and is handled by
                    // the catch.
                    val isNsfw = ApiClient.call(
                        FetchProfileJob(this_, null, 1)
                    ) as Boolean

                    if (isNsfw) {
                        // A positive result blocks the send unless filterPvNsfw is on, in which
                        // case the image is only checked locally with an extra message resource; a
                        // negative result skips local checks.
                        if (!this_.currUser.filterPvNsfw) {
                            throw BlockedMediaException()
                        }

                        val bitmap = BitmapFactory.decodeFile(compressedFile.absolutePath)
                        val messageRes = 2131952280
                        val filterPvTextImages = this_.currUser.filterPvTextImages
                        val filterPornImages2 = this_.currUser.filterPornImages
                        val filterHentaiImages2 = this_.currUser.filterHentaiImages
                        val filterBorderlineImages2 = this_.currUser.filterBorderlineImages

                        ImageFilter.checkImage(
                            bitmap,
                            messageRes = messageRes,
                            filterTextImages = filterPvTextImages,
                            filterPornImages = filterPornImages2,
                            filterHentaiImages = filterHentaiImages2,
                            filterBorderlineImages = filterBorderlineImages2
                        )
                    }
                } else if (this_.currUser.filterPvNsfw) {
                    // With the lock off, filterPvNsfw alone turns on the local check, without a
                    // message resource; with both off, no filtering runs.
                    val bitmap = BitmapFactory.decodeFile(compressedFile.absolutePath)
                    val filterPvTextImages = this_.currUser.filterPvTextImages
                    val filterPornImages2 = this_.currUser.filterPornImages
                    val filterHentaiImages2 = this_.currUser.filterHentaiImages
                    val filterBorderlineImages2 = this_.currUser.filterBorderlineImages

                    ImageFilter.checkImage(
                        bitmap,
                        filterTextImages = filterPvTextImages,
                        filterPornImages = filterPornImages2,
                        filterHentaiImages = filterHentaiImages2,
                        filterBorderlineImages = filterBorderlineImages2
                    )
                }
            }

            val mediaBody = MultipartBody.Part.createFormData(
                "file",
                compressedFile.name,
                compressedFile.asRequestBody("image/*".toMediaTypeOrNull())
            )
            val receiverUidPart = MultipartBody.Part.createFormData(
                "receiverUid",
                this_.contact.uid
            )
            val uploadRes = ApiClient.call(
                UploadFileRequest(this_, _payload, mediaBody, receiverUidPart, null, 0)
            ) as UriResBody

            val msg = _payload.element
            // The server's uri replaces the local file uri, so the dispatched message points at
            // the uploaded copy.
            msg.mediaPath = uploadRes.uri
            this_.dispatchMessage(msg)
        } catch (ex: Exception) {
            ex.printStackTrace()

            // Null when the failure happened before prepareMessage returned, for example during
            // compression.
            val existingMsg: Message? = _payload.element

            if (existingMsg != null) {
                // Only a prepared message gets a delivery update; status 5 is set on a copy, not
                // on the stored message.
                val updatedMsg = existingMsg.copy(status = 5)
                this_.updateMessageDelivery(updatedMsg, false)
            }

            val sendFailure = SendFailure(
                existingMsg ?: run {
                    // Without a prepared message, the failure carries a placeholder with a random
                    // UUID addressed to the contact.
                    val uniqueId = UUID.randomUUID().toString()
                    val receiverUid = this_.contact.uid
                    Message(
                        id = uniqueId,
                        receiverUid = receiverUid
                    )
                },
                null,
                ex.message,
                null
            )

            val errorTitle = 2131951824
            // An ApiException supplies its own message resource and format args, while any other
            // exception uses one fixed resource and no args.
            val errorMessage = if (ex is ApiException) ex.messageRes else 2131952240
            val formatValue = 2131952135

            this_.showError(
                sendFailure,
                errorTitle,
                errorMessage,
                *if (ex is ApiException) ex.formatArgs else arrayOf(),
                formatArg = formatValue
            )
        }
    }
}

/** A message with the uid id, addressed to receiverUid, to carry a send failure. */
private fun Message(id: String, receiverUid: String): Message = Message(uid = id, receiverUid = receiverUid)
