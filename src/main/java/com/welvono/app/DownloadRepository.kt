package com.welvono.app

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The queue of downloads (by content id), the server's file of a content, and the system's
 * download manager.
 */
interface DownloadRepository {
    val downloads: LinkedHashMap<Long, DownloadData>

    val state: MutableStateFlow<Map<Long, DownloadInfo>>

    /** The first queued download that still waits for its file; null when none does. */
    fun findCompleted(): DownloadData?

    /** Null when the server does not say whether the file is ready. */
    suspend fun checkIsFileReady(contentId: Long): DownloadRemoteEntity?

    suspend fun updateProgress(contentId: Long, taskId: Long)

    suspend fun removeDownload(contentId: Long)

    /** The system download's id; null without a download manager. */
    fun enqueueDownload(fileUrl: String): Long?

    suspend fun removeByTaskId(taskId: Long)

    suspend fun addDownload(contentId: Long)

    fun startDownloadService()

    suspend fun setDownloadStatus(contentId: Long)
}
