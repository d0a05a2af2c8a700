/*
 * Turns incoming Firebase messages that carry a notification payload into system notifications.
 * Tapping one opens MainActivity with the message's data as extras. Each message gets its own
 * pending intent and notification id, both taken from the current time. The channel is created
 * before every post.
 */
package com.welvono.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import com.welvono.chipz.ui.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class MessagingService : FirebaseMessagingService() {
    init {
        CoroutineScope(Dispatchers.Default)
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Data-only messages have no notification part and are ignored.
        val remoteNotification = remoteMessage.notification ?: return
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val resultIntent = Intent(this, MainActivity::class.java)
        resultIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Every data key and value is copied into the intent extras as a string.
        resultIntent.putExtras(bundleOf(*remoteMessage.data.keys.map {
            Pair(it, remoteMessage.data[it])
        }.toTypedArray()))
        val pendingIntent = PendingIntent.getActivity(
            this,
            System.currentTimeMillis().toInt(),
            resultIntent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        val notificationBuilder = NotificationCompat.Builder(this, "ESN")
        notificationBuilder.setSmallIcon(com.welvono.platform.uikit.R.drawable.ic_notification_icon)
        notificationBuilder.color =
            getColor(com.welvono.platform.uikit.R.color.ic_notification_color)
        notificationBuilder.setContentTitle(remoteNotification.title)
        notificationBuilder.setContentText(remoteNotification.body)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setSound(defaultSoundUri)
        notificationBuilder.setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        // Creating a channel whose id already exists does not duplicate it. The id has to match
        // the builder's "ESN" for the notification to show on Android 8 and higher.
        val notificationChannel = NotificationChannel("ESN", "ESN Channel", importance)
        notificationManager.createNotificationChannel(notificationChannel)
        // A time-based id posts a new notification each time instead of replacing the last one.
        // Two messages in the same millisecond share an id, and the second replaces the first.
        notificationManager.notify(System.currentTimeMillis().toInt(), notificationBuilder.build())
    }


    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }
}
