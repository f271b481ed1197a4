/*
 * Registers the app's two notification channels, push and media, on Android 8.0 and later. Each
 * channel's id, title and description come from string resources. The push channel gets a custom
 * sound only when a raw resource named "push" is bundled, and that lookup depends on
 * PrireDorApp.app already being set.
 */
package com.priredor.app

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build

object NotificationChannels {

    fun createChannels(context: Context) {
        // Notification channels exist only from API 26; below that the call does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        createPushChannel(context)
        createMediaChannel(context)
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createMediaChannel(context: Context) {

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val id = context.getString(R.string.notification_channel_media_id)
        val title = context.getString(R.string.notification_channel_media_title)
        val description = context.getString(R.string.notification_channel_media_description)

        // Low importance makes media notifications appear without sound.
        val channel = NotificationChannel(id, title, NotificationManager.IMPORTANCE_LOW)
        channel.description = description
        channel.setShowBadge(true)
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        channel.enableVibration(true)
        channel.enableLights(true)

        notificationManager.createNotificationChannel(channel)

    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createPushChannel(context: Context) {

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val id = context.getString(R.string.notification_channel_push_id)
        val title = context.getString(R.string.notification_channel_push_title)
        val description = context.getString(R.string.notification_channel_push_description)

        // Default importance lets push notifications make sound, either the platform default or
        // the bundled one set below.
        val channel = NotificationChannel(id, title, NotificationManager.IMPORTANCE_DEFAULT)
        channel.description = description
        channel.setShowBadge(true)
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        channel.enableVibration(true)
        channel.enableLights(true)

        // When no "push" raw resource exists, setSound is skipped and the channel keeps the
        // default notification sound.
        getPushSoundUri()?.let { soundUri ->
            channel.setSound(soundUri, getAudioAttributes())
        }

        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Marks the sound as a notification sonification, the usage the channel expects for its custom
     * sound.
     */
    fun getAudioAttributes() : AudioAttributes {
        return AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
    }

    fun getPushSoundUri() : Uri? {
        val app = PrireDorApp.app
        // getIdentifier returns 0 when no resource matches, which the next line turns into null.
        val pushSoundId = app.resources.getIdentifier("push", "raw", app.packageName)

        // The URI ends with the numeric resource id, not the resource name.
        return if (pushSoundId != 0) Uri.parse("android.resource://com.priredor.app/raw/$pushSoundId") else null
    }

}
