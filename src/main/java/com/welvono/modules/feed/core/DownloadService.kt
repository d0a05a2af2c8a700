/*
 * A foreground service that works through a download queue. onCreate injects the use case, creates
 * the notification channel if it is absent, and goes foreground with an ongoing, indeterminate
 * progress notification. onStartCommand launches a single loop at a time, guarded by a
 * process-wide flag. The loop keeps calling startNextDownload while hasNext is true, and it logs
 * and toasts each failure without stopping. When the queue is empty it clears the flag and stops
 * the service.
 */
package com.welvono.modules.feed.core

import android.app.Service
import android.content.Intent
import android.widget.Toast

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.welvono.app.ComponentInjector2
import com.welvono.app.ComponentLocator
import com.welvono.app.ContentDownloadUseCase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class DownloadService : Service() {

    /**
     * SupervisorJob keeps one failed child from cancelling the whole scope. No dispatcher is
     * given, so launched coroutines run on Dispatchers.Default.
     */
    private val serviceScope = CoroutineScope(SupervisorJob())

    @Inject
    lateinit var contentDownloadUseCase: ContentDownloadUseCase

    override fun onBind(intent: Intent?) = null

    override fun onCreate() {
        super.onCreate()
        ComponentLocator.entryPoint(this, ComponentInjector2::class.java).injectDownloadService(this)

        val channelId = getString(com.welvono.platform.strings.R.string.default_notification_channel_id)

        val notificationManager = NotificationManagerCompat.from(this)
        // The channel is created only when missing, so later creations of the service reuse it.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            val channel = NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_HIGH)
                .setName(getString(com.welvono.platform.strings.R.string.default_notification_channel_name))
                .build()
            notificationManager.createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(this, channelId).apply {
            setContentTitle(getString(com.welvono.platform.strings.R.string.download_notification_title))
            setContentText(getString(com.welvono.platform.strings.R.string.download_notification_text))
            // Max and progress of 0 with indeterminate set to true show a bar with no known end.
            setProgress(0, 0, true)
            setAutoCancel(false)
            setOngoing(true)
            setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            setSmallIcon(com.welvono.platform.uikit.R.drawable.ic_notification_icon)
            setColor(this@DownloadService.getColor(com.welvono.platform.uikit.R.color.ic_notification_color))
        }

        startForeground(SERVICE_NOTIFICATION_ID, builder.build())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent launches no work.
        if (intent == null) return START_STICKY_COMPATIBILITY

        // A start request that arrives while the loop runs launches nothing new. Items queued
        // meanwhile are still handled, because the running loop checks hasNext again on each pass.
        if (isDownloading) return START_STICKY_COMPATIBILITY
        isDownloading = true

        serviceScope.launch {
            while (contentDownloadUseCase.hasNext()) {
                try {
                    contentDownloadUseCase.startNextDownload()
                } catch (e: Throwable) {
                    Timber.tag(this@DownloadService.javaClass.simpleName).e(e)
                    // A Toast must be shown from the main thread, while this coroutine runs on a
                    // background dispatcher.
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            this@DownloadService,
                            com.welvono.platform.strings.R.string.download_error,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }

            // The flag is cleared before stopSelf so that a later start request can launch a new
            // loop.
            isDownloading = false
            stopSelf()
        }

        return START_STICKY_COMPATIBILITY
    }

    companion object {
        private const val SERVICE_NOTIFICATION_ID = 2
        /**
         * Held in the companion, so the flag is shared by every instance of the service in the
         * process.
         */
        private var isDownloading = false
    }

}
