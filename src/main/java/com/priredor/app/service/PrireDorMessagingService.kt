package com.priredor.app.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.priredor.app.MainActivity
import com.priredor.app.NotificationChannels
import com.priredor.app.PrireDorApp
import com.priredor.app.R
import com.priredor.app.data.remote.network.PublicationNetworkSource
import com.priredor.app.util.AppPreferences
import dagger.android.AndroidInjection
import timber.log.Timber
import javax.inject.Inject

/**
 * Service that can receive messages from Firebase Cloud Messaging
 */
class PrireDorMessagingService : FirebaseMessagingService() {

    @Inject
    protected lateinit var prefs: AppPreferences
    @Inject
    protected lateinit var network: PublicationNetworkSource

    override fun onCreate() {
        super.onCreate()
        // Injection runs right after super.onCreate, so prefs and network are set before any
        // message or token callback can use them.
        AndroidInjection.inject(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        Timber.d("Message received from FCM")

        // Read data from message
        val data = remoteMessage.data
        val notification = remoteMessage.notification

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Create a new Intent for when the notification is opened
        val intent = Intent(this, MainActivity::class.java)
        // Forward all received keys to the intent
        data.forEach { key, value ->
            intent.putExtra(key, value)
        }

        // Create a pending intent with the previously create intent
        // (immutable, as API 31+ requires)
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // Resolve the notification color, falling back to the primary color
        val color = try {
            // parseColor throws on a null or malformed value. Any exception gives null, so the
            // primary color is used instead.
            Color.parseColor(notification?.color)
        } catch (e: Exception) {
            null
        } ?: ContextCompat.getColor(this, R.color.colorPrimary)

        // The sent time is already in milliseconds, as setWhen expects.
        val notificationBuilder = NotificationCompat.Builder(this, getString(R.string.notification_channel_push_id))
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(notification?.title ?: getString(R.string.app_name))
                .setContentText(notification?.body)
                .setContentInfo(remoteMessage.from)
                .setColor(color)
                .setWhen(remoteMessage.sentTime)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setVibrate(longArrayOf(300))
                .setLights(color, 500, 2000)

        // Set a custom sound if one is configured
        NotificationChannels.getPushSoundUri()?.let {
            notificationBuilder.setSound(it)
        }

        // Overwrite the sound with the one from the message, or the default one
        when (val sound = notification?.sound) {
            null -> notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            else -> Uri.parse("android.resource://$packageName/raw/$sound").let {
                notificationBuilder.setSound(it)
                Timber.d("Using $sound ($it) as sound")
            }
        }

        // Create the notification
        val builtNotification = notificationBuilder.build()
        // These two are added to the flags build() set. Auto-cancel removes the notification once it
        // is tapped.
        builtNotification.flags = builtNotification.flags or Notification.FLAG_ONLY_ALERT_ONCE or Notification.FLAG_AUTO_CANCEL

        // Show the notification
        notificationManager.notify(PrireDorApp.nextRequestId(), builtNotification)
    }

    /**
     * The subscription from updatePushTopics is not kept, which this suppression allows.
     */
    @SuppressLint("CheckResult")
    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // A new token is registered again with the stored topics. Success is ignored, and a
        // failure is only logged and not retried.
        // The token is kept, so that Settings can send changed topics with it.
        prefs.setPushToken(token)
        network.updatePushTopics(token, prefs.pushTopics).subscribe(EmptySuccessConsumer, ErrorLogConsumer)
    }
}
