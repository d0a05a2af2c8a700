package com.welvono.app

import kotlinx.coroutines.flow.Flow

/**
 * Downloads videos to the device one after another: the server prepares each file, then the
 * system's download manager loads it.
 */
interface ContentDownloadUseCase {
    fun observeItems(): Flow<Map<Long, DownloadInfo>>

    /** Queues the video and starts the download service. */
    suspend fun addForDownload(id: Long)

    /** Downloads the next queued video; throws when its file can not be had. */
    suspend fun startNextDownload()

    /** The system's download with this id finished. */
    suspend fun updateById(downloadId: Long)

    fun hasNext(): Boolean
}
