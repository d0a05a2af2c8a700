/*
 * Tracks downloads in an in-memory map keyed by content id, and publishes a content-id-to-status
 * snapshot through a state flow after each change to the map. addDownload creates an entry with
 * status 1 and task id -1. updateProgress records the DownloadManager task id, setDownloadStatus
 * moves the status to 2, and removeDownload or removeByTaskId drop entries. enqueueDownload and
 * checkIsFileReady call the system DownloadManager and the content API without touching the map.
 */
package com.welvono.app

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat
import com.welvono.modules.feed.core.DownloadService
import com.welvono.platform.services.apis.Content
import kotlinx.coroutines.flow.MutableStateFlow

internal class ContentDownloadRepositoryImpl(private val context: Context, private val contentApi: Content): DownloadRepository {
    /**
     * Null when the system service is unavailable, in which case enqueueDownload returns null
     * instead of a task id.
     */
    private val downloadManager: DownloadManager? by lazy {
        ContextCompat.getSystemService(context, DownloadManager::class.java)
    }

    private val packageName: String by lazy {
        context.packageName
    }

    /**
     * Insertion order is kept, so findCompleted and removeByTaskId pick the earliest-added
     * matching entry.
     */
    override val downloads: LinkedHashMap<Long, DownloadData> = LinkedHashMap()

    private val mutableState: MutableStateFlow<Map<Long, DownloadInfo>> = MutableStateFlow(mapOf())
    override val state: MutableStateFlow<Map<Long, DownloadInfo>> = mutableState

    override fun findCompleted(): DownloadData? {
        // Returns the first entry in insertion order whose status is 1, the value addDownload
        // sets; null when no entry matches.
        return downloads.entries.firstOrNull { entry -> entry.value.status == 1 }?.value
    }

    override suspend fun checkIsFileReady(contentId: Long): DownloadRemoteEntity? {
        val resp = contentApi.downloadUgc(contentId)

        // Null when the response's ready field is null; otherwise both ready and url go into the
        // entity.
        return resp.ready?.let {
            DownloadRemoteEntity(
                it,
                resp.url
            )
        }
    }

    override suspend fun updateProgress(contentId: Long, taskId: Long) {
        // An unknown content id leaves the map unchanged, but the state is still republished.
        downloads[contentId]?.let { download ->
            downloads[contentId] = download.copy(
                downloadId = taskId
            )
        }

        publishState()
    }

    override suspend fun removeDownload(contentId: Long) {
        downloads.remove(contentId)
        publishState()
    }

    override fun enqueueDownload(fileUrl: String): Long? {
        val uri = Uri.parse(fileUrl)
        // Falls back to a millisecond-timestamp .mp4 name when the URL has no path segment, such
        // as a bare host URL.
        val fileName = uri.lastPathSegment
            ?: "${System.currentTimeMillis()}.mp4"
        val request = DownloadManager.Request(uri).apply {
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationInExternalPublicDir(
                Environment.DIRECTORY_MOVIES,
                "${packageName}/$fileName"
            )
        }

        return downloadManager?.enqueue(request)
    }

    override suspend fun removeByTaskId(taskId: Long) {
        // Only the first entry with this task id is removed; entries still holding -1 match only a
        // task id of -1.
        downloads.entries.firstOrNull { it.value.downloadId == taskId }?.let {
            downloads.remove(it.key)
        }

        publishState()
    }

    override suspend fun addDownload(contentId: Long) {
        // Overwrites any existing entry for the same id, resetting its status to 1 and its task id
        // to -1.
        downloads[contentId] = DownloadData(
            contentId,
            1,
            -1L,
            null,
        )

        publishState()
    }

    override fun startDownloadService() {
        context.startForegroundService(Intent(context, DownloadService::class.java))
    }

    override suspend fun setDownloadStatus(contentId: Long) {
        downloads[contentId]?.let {
            downloads[contentId] = it.copy(status = 2)
        }

        publishState()
    }

    private fun publishState() {
        // Builds a new snapshot holding only content id and status; StateFlow collectors receive
        // it only if it differs by equality from the previous value.
        val map = downloads.mapValues { entry ->
            DownloadInfo(entry.value.contentId, entry.value.status)
        }

        mutableState.value = map
    }
}
