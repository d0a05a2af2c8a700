/*
 * Tracks byte counts for each part of each upload and turns them into one combined progress
 * notification covering every upload. updateProgress records the counts and reposts the combined
 * notification with a fresh percentage. onUploadSuccess and onUploadFailure drop that upload's
 * counts, cancel the combined notification and post a dismissible result under the upload's own
 * id. All notifications are built from one shared builder set up in init, which also creates the
 * channel if it is missing.
 */
package com.welvono.app

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.welvono.platform.strings.R
import com.welvono.platform.uikit.R as UiR
import java.util.concurrent.ConcurrentHashMap

class UploadNotificationManager(val context: Context) {

    companion object {
        // The title's string resource id doubles as the id of the combined progress notification.
        val notificationTextRes = R.string.download_notification_text

        /**
         * Adds every part's value across all uploads, so an empty map sums to 0.
         */
        @JvmStatic
        fun sumValues(map: ConcurrentHashMap<Int, ConcurrentHashMap<Int, Long>>): Long {
            return map.map { (_, longMap) ->
                longMap.map { (_, value) ->
                    value
                }.sum()
            }.sum()
        }
    }

    /**
     * Upload id to part id to that part's total bytes. An upload's entries live from its first
     * updateProgress until its success or failure.
     */
    val totalBytesById = ConcurrentHashMap<Int, ConcurrentHashMap<Int, Long>>()
    /**
     * Same layout as totalBytesById, holding bytes uploaded so far.
     */
    val uploadedBytesById = ConcurrentHashMap<Int, ConcurrentHashMap<Int, Long>>()

    val notificationBuilder: NotificationCompat.Builder
    val notificationManager: NotificationManager = context.getSystemService(NotificationManager::class.java)

    init {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val contentIntent = launchIntent?.let {
            // If the package has no launch intent, contentIntent stays null and the notification
            // has no tap action.
            PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }

        notificationBuilder = NotificationCompat.Builder(context, "upload_channel").apply {
            setContentTitle(context.getString(R.string.download_notification_text))
            setNumber(-1)
            setPriority(1)
            setOngoing(true)
            setSmallIcon(UiR.drawable.ic_notification_icon)
            setColor(context.getColor(UiR.color.ic_notification_color))
            setOnlyAlertOnce(true)
            setContentIntent(contentIntent)
        }

        // The channel is created only when absent, so an existing channel's settings are left as
        // they are. A failure is only logged, and the manager still builds.
        if (notificationManager.getNotificationChannel("upload_channel") == null) {
            try {
                val defaultSoundUri: Uri = Settings.System.DEFAULT_NOTIFICATION_URI
                val audioAttributes: AudioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT
                val channel = NotificationChannel(
                    "upload_channel",
                    context.getString(R.string.download_notification_text),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                channel.description = null
                channel.group = null
                channel.setShowBadge(true)
                channel.setSound(defaultSoundUri, audioAttributes)
                channel.enableVibration(false)
                channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                channel.setBypassDnd(false)
                notificationManager.createNotificationChannel(channel)
            } catch (th: Throwable) {
                Logger4.forest.warn("UploadNotificationManager", th.stackTraceToString())
            }
        }
    }

    fun onUploadSuccess(id: Int) {
        totalBytesById.remove(id)
        uploadedBytesById.remove(id)
        val text =  context.getString(R.string.download_notification_upload_done)
        try {
            // The combined notification disappears even while other uploads run. It returns on
            // their next updateProgress.
            notificationManager.cancel(null, notificationTextRes)
            // Progress -1 selects the non-ongoing, auto-cancel branch of buildNotification.
            postNotification(id, -1, text)
        } catch (_: Throwable) {}

    }

    fun onUploadFailure(id: Int) {
        totalBytesById.remove(id)
        uploadedBytesById.remove(id)

        val text =  context.getString(R.string.download_error)
        try {
            notificationManager.cancel(null, notificationTextRes)
            postNotification(id, -1, text)
        } catch (_: Throwable) {}
    }

    fun updateProgress(id: Int, partId: Int, total: Long, uploaded: Long) {
        if (totalBytesById[id] == null) {
            // putIfAbsent keeps concurrent first calls for the same id from replacing each other's
            // map.
            totalBytesById.putIfAbsent(id, ConcurrentHashMap())
        }
        if (uploadedBytesById[id] == null) {
            uploadedBytesById.putIfAbsent(id, ConcurrentHashMap())
        }
        // A repeated report for a part overwrites its earlier counts rather than adding to them.
        totalBytesById[id]?.set(partId, total)
        uploadedBytesById[id]?.set(partId, uploaded)

        val text =  context.getString(R.string.download_notification_upload_started)
        try {
            // Every upload posts under notificationTextRes, so all of them share one notification.
            postNotification(notificationTextRes, computeProgressPercent(), text)
        } catch (_: Throwable) {
        }
    }

    fun computeProgressPercent(): Int {
        // With totals 200 and 300 and uploaded 50 and 100, the result is 150/500, which gives 30.
        // Math.rint rounds halves to even, so 12.5 gives 12. A zero total returns 0 instead of
        // dividing by zero.
        return if (sumValues(totalBytesById) > 0) {
            (100.0 * sumValues(uploadedBytesById) / sumValues(totalBytesById))
                .let { Math.rint(it) }
                .toInt()
        } else {
            0
        }
    }

    fun postNotification(id: Int, progress: Int, text: String) {
        try {
            // Below API 33 no runtime grant is needed. From API 33 on, the post is skipped
            // silently unless POST_NOTIFICATIONS is granted.
            if (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                notificationManager.notify(id, buildNotification(progress, text))
            }
        } catch (ex: Exception) {
            Logger4.forest.warn("UploadNotificationManager", ex.stackTraceToString())
        }
    }

    fun buildNotification(progress: Int, text: String): Notification {
        // The builder is shared across threads, so it is locked while being changed and built.
        // Each branch sets ongoing, progress and auto-cancel, so nothing from the previous call
        // carries over. setProgress(0, 0, false) removes the bar.
        return synchronized(notificationBuilder) { notificationBuilder.apply {
            setContentText(text)
            if (progress > -1) {
                setOngoing(true)
                setProgress(100, progress, false)
                setAutoCancel(false)
            } else {
                setOngoing(false)
                setProgress(0, 0, false)
                setAutoCancel(true)
            }
        }.build() }
    }
}
