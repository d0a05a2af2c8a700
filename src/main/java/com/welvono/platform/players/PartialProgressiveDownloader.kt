/*
 * Downloads only the first offlineByteSize bytes of a media item into the cache by running a
 * CacheWriter over a DataSpec capped to that length. download registers a download priority and
 * then, in a loop, builds a cancellable task around the writer, waits on the priority manager,
 * runs the task on the executor and blocks on its result. cancel sets a flag that stops the loop
 * and cancels the task in flight. remove deletes the cached resource under the key that the writer
 * used.
 */
package com.welvono.platform.players

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.offline.Downloader
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.util.PriorityTaskManager
import com.google.android.exoplayer2.util.PriorityTaskManager.PriorityTooLowException
import com.google.android.exoplayer2.util.RunnableFutureTask
import com.google.android.exoplayer2.util.Util
import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

class PartialProgressiveDownloader(
    offlineByteSize: Long,
    mediaItem: MediaItem,
    cacheDataSourceFactory: CacheDataSource.Factory,
    /** By default tasks are executed directly on the calling thread. */
    private val executor: Executor = Executor { runnable -> runnable.run() }
) : Downloader {
    // Volatile because cancel can run on a different thread from download and must see the task
    // that download last created.
    @Volatile
    private var downloadRunnable: RunnableFutureTask<Unit, IOException>? = null
    @Volatile
    private var isCanceled = false
    private val dataSpec : DataSpec
    private val dataSource: CacheDataSource
    private var progressListener: Downloader.ProgressListener? = null
    private var priorityTaskManager: PriorityTaskManager?
    private val cacheWriter: CacheWriter

    init {
        val localConfig =  mediaItem.localConfiguration
        // The URI and cache key both come from the local configuration, so an item without one
        // cannot be downloaded.
        if ( localConfig == null) throw NullPointerException("Local Configuration of MediaItem can't be null")
        dataSpec = DataSpec.Builder()
            .setUri(localConfig.uri)
            .setLength(offlineByteSize)
            .setKey(localConfig.customCacheKey)
            .setFlags(DataSpec.FLAG_ALLOW_CACHE_FRAGMENTATION)
            .build()
        dataSource = cacheDataSourceFactory.createDataSourceForDownloading()
        cacheWriter = CacheWriter(
            dataSource,
            dataSpec,  /* temporaryBuffer= */
            null
        ) { l1, l2, l3 -> onProgress(l1, l2, l3) }
        // This is null when the factory has no priority manager, and every priority step below is
        // then skipped.
        priorityTaskManager = cacheDataSourceFactory.upstreamPriorityTaskManager
    }

    private fun onProgress(requestLength: Long, bytesCached: Long, newBytesCached: Long) {
        val progressListener = this.progressListener ?: return
        // For example, requestLength 2000 with bytesCached 500 gives 500 × 100 / 2000 = 25%. An
        // unset or zero length reports C.PERCENTAGE_UNSET instead of dividing by it.
        val percentDownloaded = if (requestLength == C.LENGTH_UNSET.toLong() || requestLength == 0L) C.PERCENTAGE_UNSET.toFloat() else bytesCached * 100f / requestLength
        progressListener.onProgress(requestLength, bytesCached, percentDownloaded)
    }

    override fun cancel() {
        isCanceled = true
        val downloadRunnable: RunnableFutureTask<Unit, IOException>? = downloadRunnable
        downloadRunnable?.cancel( true)
    }

    override fun download(progressListener: Downloader.ProgressListener?) {
        this.progressListener = progressListener
        // The priority is added once before the loop and removed in finally, so it is released
        // even when the download throws.
        priorityTaskManager?.add(C.PRIORITY_DOWNLOAD)
        var finished = false
        try {
            // A PriorityTooLowException ends one attempt; the loop waits in proceed for its
            // priority and runs a new task until one finishes or the download is cancelled.
            while (!finished && !isCanceled) {
                // A finished task keeps its exception, so each attempt gets a task of its own.
                downloadRunnable = object : RunnableFutureTask<Unit, IOException>() {
                    override fun doWork() { cacheWriter.cache() }
                    override fun cancelWork() { cacheWriter.cancel() }
                }
                // This blocks while a higher priority is registered, so the task starts only when
                // downloads may proceed.
                priorityTaskManager?.proceed( C.PRIORITY_DOWNLOAD)
                executor.execute(downloadRunnable)
                try {
                    downloadRunnable?.get()
                    // Download finished
                    finished = true
                } catch (e: ExecutionException) {
                    val cause = e.cause ?: Throwable("Original cause is null")
                    if (cause is PriorityTooLowException) {
                        // The next loop iteration will unblock the other task before trying again.
                    } else {
                        // IOException keeps its own type. Any other cause is rethrown unchanged
                        // through sneakyThrow instead of being wrapped.
                        if (cause is IOException) throw cause
                        Util.sneakyThrow(cause)
                    }
                }
            }
        } finally {
            // This waits for the last task to stop, for instance after cancel, before the priority
            // is released.
            downloadRunnable?.blockUntilFinished()
            priorityTaskManager?.remove( C.PRIORITY_DOWNLOAD)
        }
    }

    override fun remove() {
        val cache = dataSource.cache
        // Uses the same key factory and DataSpec as the writer, so the key matches the data that
        // was cached.
        val key: String = dataSource.getCacheKeyFactory().buildCacheKey( dataSpec!!)
        cache.removeResource( key)
    }

}
