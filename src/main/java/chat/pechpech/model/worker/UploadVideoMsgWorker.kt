/*
 * Uploads a queued video message and its thumbnail, then hands the updated message on for
 * delivery. The message and contact come in as JSON in the worker's input data, and the message's
 * text and mediaPath hold the local file URIs. The upload is a multipart request whose video part
 * reports progress into the progress field. The server's returned URI replaces the local paths
 * before the message is delivered by socket or stored locally. Client errors stop the work and
 * notify the user; every other exception asks WorkManager to retry.
 */
package chat.pechpech.model.worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import chat.pechpech.R
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Message
import chat.pechpech.model.entity.UriResBody
import app.util.StoreHolder
import app.network.api.ApiException
import exceptions.BadRequestException
import app.network.error.BlockedMediaException
import exceptions.ForbiddenException
import exceptions.NotFoundException
import app.network.error.UnauthorizedException
import json.JsonMapper
import app.messaging.MessageDispatcher
import app.messaging.SendFailure
import app.network.api.ApiClient
import app.network.api.GeneralApi
import app.network.api.uploadVideoMessage
import network.ProgressRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.random.Random

class UploadVideoMsgWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    /**
     * Upload progress as a percentage of bytes sent; for example, 1,250,000 sent of 5,000,000
     * total gives 1,250,000 * 100 / 5,000,000 = 25.
     */
    var progress: Long = 0
    /**
     * Parsed lazily and once, so doWork, the error handler (uid) and createForegroundInfo (id) all
     * share one instance.
     */
    val message: Message by lazy {
        JsonMapper().fromJson(Message::class.java, inputData.getString("messageJson"))
    }

    override suspend fun doWork(): Result {
        try {
            val contact: Contact =
                JsonMapper().fromJson(Contact::class.java, inputData.getString("contactJson"))
            // Before upload, text holds the video's file URI and mediaPath the thumbnail's; a URI
            // without a path throws here, which is not a listed client error, so the work is
            // retried.
            val video = File(Uri.parse(message.text).path!!)
            val thumb = File(Uri.parse(message.mediaPath).path!!)

            // Set to zero before the request is built, so the callback starts counting from
            // nothing.
            progress = 0

            val request = ProgressRequestBody(
                "video/*".toMediaTypeOrNull(),
                video
            ) { total, sent -> progress = sent * 100 / total }

            // The video goes under the form field "file" and the thumbnail under "thumbFile", each
            // with its file name.
            val videoPart = MultipartBody.Part.createFormData("file", video.name, request)
            val thumbRequest = thumb.asRequestBody("image/*".toMediaTypeOrNull())
            val thumbPart = MultipartBody.Part.createFormData(
                "thumbFile", thumb.name, thumbRequest
            )

            // Any exception from the request skips the message updates below and goes to the catch
            // block.
            val requestResponse: UriResBody = ApiClient.request(GeneralApi::class.java) {
                it.uploadVideoMessage(contact, message, videoPart, thumbPart)
            }

            // After upload, mediaPath points at the server URI, delivery is set to 2, and the text
            // is cleared because it held only the local video path.
            message.mediaPath = requestResponse.uri
            message.delivery = 2
            message.text = ""

            // A user contact still succeeds while the socket is offline, because the message is
            // stored locally; a group contact fails without retry when offline, as does a contact
            // that is neither.
            if (contact.isUser) {
                if (MessageDispatcher.socket?.connected() == true)
                    if (message.edited)
                        MessageDispatcher
                            .applyMessageEdit(contact = contact, message = message)
                    else
                        MessageDispatcher
                            .saveSentMessage(message = message, contact = contact, id = message.id)
                else
                    // Not connected: keep the uploaded message locally
                    StoreHolder.store.boxFor(Message::class.java).put(message)
            } else if (contact.isGroup) {
                if (MessageDispatcher.socket?.connected() == true)
                    MessageDispatcher.sendGroupMessage(message = message)
                else
                    return Result.failure()
            } else
                return Result.failure()

            return Result.success()
        } catch (se: Exception) {
            se.printStackTrace()
            // On the JVM, Kotlin's coroutine CancellationException is this same type, so a
            // cancelled worker ends in failure rather than retry.
            if (se is CancellationException) {
                return Result.failure()
            }
            // These five errors are treated as final; errorMessage is a string resource id read
            // through the ApiException cast.
            if (se is BadRequestException || se is UnauthorizedException || se is NotFoundException ||
                se is BlockedMediaException || se is ForbiddenException
            ) {
                val error = applicationContext.getString((se as ApiException).errorMessage)

                try {
                    // message.uid is parsed as a work UUID; if it is not in UUID form, the
                    // exception is swallowed and the error notification still goes out.
                    WorkManager.getInstance(applicationContext).cancelWorkById(UUID.fromString(message.uid))
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }

                // Send Error Message Notification
                val notificationManager =
                    applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // A random id gives each failure its own notification instead of replacing an
                // earlier one.
                val notificationId = -Random.nextInt()

                val builder =
                    NotificationCompat.Builder(applicationContext, channelName).apply {
                        setContentTitle(channelId)
                        setContentText(error)
                        setOngoing(false)
                        setSmallIcon(android.R.drawable.stat_sys_warning)
                    }

                notificationManager.notify(notificationId, builder.build())

                // Suspends until the failure is handed to the collectors of sendFailures.
                MessageDispatcher.sendFailures.emit(
                    SendFailure(
                        message, applicationContext.getString(R.string.video_message),
                        error, applicationContext.getString(R.string.share_sent_file)
                    )
                )
                return Result.failure()
            } else
                return Result.retry()
        }
    }

    /**
     * WorkManager calls this to run the worker in the foreground; the bar starts at zero.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return createForegroundInfo(0)
    }

    fun createForegroundInfo(progress: Int): ForegroundInfo {
        val builder = NotificationCompat.Builder(applicationContext, channelName).apply {
            setContentTitle(channelId)
            setOngoing(true)
            // A determinate bar with a maximum of 100, matching the percentage scale of progress.
            setProgress(100, progress, false)
            setSmallIcon(android.R.drawable.stat_sys_upload)
            // The action's PendingIntent cancels this worker by its own work id.
            addAction(
                NotificationCompat.Action(
                    android.R.drawable.ic_delete, title, cancelIntent
                )
            )
        }

        // From Android Q the foreground service type must be given, and data sync is declared; the
        // message's Long id is narrowed to an Int notification id.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q)
            ForegroundInfo(
                message.id.toInt(), builder.build(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        else
            ForegroundInfo(message.id.toInt(), builder.build())
    }

    /**
     * Resource strings are read lazily, when the first notification is built.
     */
    private val channelId by lazy {
        appContext.getString(R.string.notification_channel_media)
    }
    private val channelName by lazy {
        appContext.getString(R.string.notification_channel_media)
    }
    private val title by lazy {
        appContext.getString(R.string.cancel)
    }

    private val cancelIntent by lazy {
        WorkManager.getInstance(applicationContext).createCancelPendingIntent(id)
    }

    /**
     * Runs at construction, before doWork or getForegroundInfo, so the channel exists before any
     * notification is posted; a quiet channel with no sound, lights, vibration or badge suits
     * ongoing upload progress.
     */
    init {
        val context = applicationContext
        // Notification channel used by the upload notifications
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(2131952122)
            val channel = NotificationChannel(name, name, NotificationManager.IMPORTANCE_LOW)
            channel.setSound(null, null)
            channel.enableLights(false)
            channel.enableVibration(false)
            channel.setShowBadge(false)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }
}

/** Saves the sent message under the local row id, as the worker names the argument. */
private suspend fun MessageDispatcher.saveSentMessage(message: Message, contact: Contact, id: Long) =
    saveSentMessage(message, contact, existingId = id)
