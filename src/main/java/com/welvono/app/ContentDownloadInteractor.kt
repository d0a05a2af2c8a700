package com.welvono.app

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow

internal class ContentDownloadInteractor(
    private val downloadRepository: DownloadRepository
) : ContentDownloadUseCase {

    override fun observeItems(): Flow<Map<Long, DownloadInfo>> {
        return downloadRepository.state
    }

    override suspend fun addForDownload(id: Long) {
        downloadRepository.addDownload(id)
        downloadRepository.startDownloadService()
    }

    override suspend fun startNextDownload() {
        // With no pending task this returns without changing any state.
        val task = downloadRepository.findCompleted() ?: return
        val id = task.contentId

        runCatching {
            val file = waitFile(id)
            val url = file?.url?.takeIf { it.isNotEmpty() }

            if (file == null || !file.isReady || url == null) {
                error("Can not download file")
            }

            downloadRepository.setDownloadStatus(id)
            val downloadId = downloadRepository.enqueueDownload(url) ?: error("Can not download file")

            downloadRepository.updateProgress(id, downloadId)
        }.onFailure {
            // Any failure other than cancellation, including a null enqueue result after markReady,
            // marks the item failed, and the exception is then rethrown to the caller.
            if (it !is CancellationException) downloadRepository.removeDownload(id)
            throw it
        }
    }

    override suspend fun updateById(downloadId: Long) {
        downloadRepository.removeByTaskId(downloadId)
    }

    override fun hasNext(): Boolean {
        return downloadRepository.downloads
            .filterValues { it.status == 1 }
            .isNotEmpty()
    }

    suspend fun waitFile(id: Long): DownloadRemoteEntity? {
        return runCatching {
            coroutineScope {
                var file = downloadRepository.checkIsFileReady(id)
                // Polls every 10 seconds with no attempt limit; it ends only when a ready entity
                // arrives or a thrown exception other than cancellation turns the result into null.
                while (file == null || !file.isReady) {
                    delay(10_000L)
                    file = downloadRepository.checkIsFileReady(id)
                }
                file
            }
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
    }
}
