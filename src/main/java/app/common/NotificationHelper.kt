package app.common

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import chat.pechpech.R
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.Message

/**
 * The app's notification channels and the new-message notification. Creating a channel that
 * already exists changes nothing, so prepare and initialize may run any number of times.
 */
object NotificationHelper {
    private const val CHANNEL_ALERTS = "alerts"
    private const val CHANNEL_MUTE = "mute"
    private const val CHANNEL_MESSAGING = "messaging"

    /**
     * Creates the alerts channel (loud, with lights and vibration) and the mute channel (silent).
     */
    @JvmStatic
    fun prepare(context: Context) {
        val alerts = NotificationChannelCompat.Builder(CHANNEL_ALERTS, NotificationManagerCompat.IMPORTANCE_HIGH)
            .setName("Alerts")
            .setDescription("Receive important alerts")
            .setLightsEnabled(true)
            .setVibrationEnabled(true)
            .build()
        val mute = NotificationChannelCompat.Builder(CHANNEL_MUTE, NotificationManagerCompat.IMPORTANCE_LOW)
            .setName("Mute")
            .setDescription("Muted actions")
            .setSound(null, null)
            .setLightsEnabled(false)
            .setVibrationEnabled(false)
            .build()
        NotificationManagerCompat.from(context).createNotificationChannelsCompat(listOf(alerts, mute))
    }

    /**
     * Creates the messaging channel, used for the messages of chats that are not muted.
     */
    @JvmStatic
    fun initialize(context: Context) {
        val messaging = NotificationChannelCompat.Builder(CHANNEL_MESSAGING, NotificationManagerCompat.IMPORTANCE_HIGH)
            .setName("Messaging")
            .build()
        NotificationManagerCompat.from(context).createNotificationChannel(messaging)
    }

    /**
     * Shows the message under the contact's notification, whose id is the contact id as an Int
     * (the id the chat code cancels once the chat is read). A muted chat notifies silently.
     * Tapping it opens the app. Nothing is shown while notifications are not allowed.
     */
    @JvmStatic
    fun showMessageNotification(context: Context, message: Message, contact: Contact, largeIcon: Bitmap?) {
        prepare(context)
        initialize(context)
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) {
            return
        }
        val text = if (contact.isGroup && message.senderName.isNotEmpty()) {
            message.senderName + ": " + message.text
        } else {
            message.text
        }
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val builder = NotificationCompat.Builder(context, if (contact.muted) CHANNEL_MUTE else CHANNEL_MESSAGING)
            .setSmallIcon(R.drawable.ic_notifications)
            .setContentTitle(contact.name)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setWhen(if (message.time > 0L) message.time else System.currentTimeMillis())
            .setShowWhen(true)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setAutoCancel(true)
            .setOnlyAlertOnce(contact.muted)
            .setSilent(contact.muted)
        if (contact.notifCount > 1) {
            builder.setNumber(contact.notifCount)
        }
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon)
        }
        if (launch != null) {
            builder.setContentIntent(
                PendingIntent.getActivity(
                    context, contact.id.toInt(), launch,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        }
        try {
            manager.notify(contact.id.toInt(), builder.build())
        } catch (e: SecurityException) {
            // POST_NOTIFICATIONS was revoked between the check and the call.
            e.printStackTrace()
        }
    }
}
