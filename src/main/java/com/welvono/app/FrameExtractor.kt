package com.welvono.app

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Size
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Takes frameCount frames of frameSize, spread evenly over the scene, from the scene's video
 * tracks: the timeline strip (9) or a cover (1). With flowRepeatableImmediately each frame is
 * shown as soon as it is taken, otherwise the strip comes at once.
 */
class FrameExtractor(
    val scene: Scene,
    private val context: Context,
    private val flowRepeatableImmediately: Boolean,
    frameCount: Int
) {
    val frames = MutableStateFlow<List<Bitmap>>(emptyList())
    val scope = CoroutineScope(Dispatchers.IO)
    val extractors = ArrayList<TrackFrameReader>()
    val trackListener = TrackListener(this)
    private var job: Job? = null

    var frameCount: Int = frameCount
        set(value) {
            field = value
            collectFrames()
        }

    var frameSize: Size = Size(0, 0)
        set(value) {
            field = value
            collectFrames()
        }

    init {
        scene.timeline.tracks.filterIsInstance<VideoTrack>().forEach { addVideoTrack(it) }
        scene.timeline.addListener(trackListener)
    }

    fun addVideoTrack(track: VideoTrack) {
        extractors.add(TrackFrameReader(context, track))
        collectFrames()
    }

    /** Takes the frames again for the current count and size (also done whenever either changes). */
    fun collectFrames() {
        val count = frameCount
        val size = frameSize
        val duration = scene.durationNs
        val previous = job
        previous?.cancel()
        if (count <= 0 || size.width <= 0 || size.height <= 0 || extractors.isEmpty()) return
        job = scope.launch {
            previous?.join()
            val taken = ArrayList<Bitmap>()
            for (i in 0 until count) {
                ensureActive()
                val timeNs = duration * i / count
                val reader = extractors.firstOrNull { timeNs < it.track.getRealEndOnTimelineNs() } ?: extractors.last()
                reader.frameAt(timeNs - reader.track.getRealStartOnTimelineNs(), size)?.let { taken.add(it) }
                ensureActive()
                if (flowRepeatableImmediately) frames.value = taken.toList()
            }
            ensureActive()
            frames.value = taken
        }
    }

    /** Reads the frames of one video track. */
    class TrackFrameReader(context: Context, val track: VideoTrack) {
        val id: Int get() = track.id
        private val retriever = MediaMetadataRetriever().apply { setDataSource(context, Uri.parse(track.uri)) }

        fun frameAt(timeNs: Long, size: Size): Bitmap? =
            retriever.getScaledFrameAtTime(timeNs / 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, size.width, size.height)

        fun release() = retriever.release()
    }
}
