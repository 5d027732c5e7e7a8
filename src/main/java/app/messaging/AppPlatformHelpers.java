/*
 * Static one-call wrappers over Android APIs: notification channel setup, canvas clipping,
 * directory creation, WebView settings, a StrictMode detector and SMS receiver registration. The
 * create methods fix each channel's user-visible name and importance, and the other channel
 * methods each change one setting. A caller should therefore build a channel and apply the setters
 * before registering it, since the platform ignores most later changes to a registered channel.
 */
package app.messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.StrictMode;
import android.webkit.WebSettings;
import android.webkit.WebView;

import chat.pechpech.view.OtpActivity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.FileAttribute;

public abstract class AppPlatformHelpers {
    /**
     * IMPORTANCE_HIGH lets notifications on this channel make sound and show as heads-up.
     */
    public static NotificationChannel createAlertsChannel(String id) {
        return new NotificationChannel(id, "Alerts", NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * IMPORTANCE_LOW shows notifications without making sound.
     */
    public static NotificationChannel createMuteChannel(String id) {
        return new NotificationChannel(id, "Mute", NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel createMessagingChannel(String id) {
        return new NotificationChannel(id, "Messaging", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void clipOutPath(Canvas canvas, Path path) {
        canvas.clipOutPath(path);
    }

    /**
     * Also creates missing parent directories and does not fail if path is already a directory; it
     * throws if a non-directory file sits at path.
     */
    public static void createDirectories(java.nio.file.Path path, FileAttribute<?>[] attrs) throws IOException {
        Files.createDirectories(path, attrs);
    }

    public static void disableLights(NotificationChannel ch) {
        ch.enableLights(false);
    }

    public static void disableVibration(NotificationChannel ch) {
        ch.enableVibration(false);
    }

    public static void enableLights(NotificationChannel ch) {
        ch.enableLights(true);
    }

    public static void enableSafeBrowsing(WebSettings settings) {
        settings.setSafeBrowsingEnabled(true);
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static void enableVibration(NotificationChannel ch) {
        ch.enableVibration(true);
    }

    public static void markImportantForAutofill(WebView webView) {
        // 1 is View.IMPORTANT_FOR_AUTOFILL_YES.
        webView.setImportantForAutofill(1);
    }

    public static void noop() {
    }

    /**
     * Only broadcasters holding the Play services SMS permission can reach receiver, even though
     * RECEIVER_EXPORTED opens it to other apps; the null scheduler runs onReceive on the main
     * thread.
     */
    public static void registerSmsReceiver(OtpActivity activity, BroadcastReceiver receiver, IntentFilter filter) {
        activity.registerReceiver(
                receiver,
                filter,
                "com.google.android.gms.auth.api.phone.permission.SEND",
                null,
                Context.RECEIVER_EXPORTED
        );
    }

    public static void setAlertsDescription(NotificationChannel ch) {
        ch.setDescription("Receive important alerts");
    }

    public static void setMutedDescription(NotificationChannel ch) {
        ch.setDescription("Muted actions");
    }

    /**
     * Null sound and audio attributes leave the channel without a sound.
     */
    public static void silenceChannel(NotificationChannel ch) {
        ch.setSound(null, null);
    }
}
