package com.welvono.app

import android.content.Context
import android.util.Size

/**
 * The editor's scene: its tracks (timeline), the crop range over them in nanoseconds, the frame
 * times that the ticker plays (frameGrid) and the listeners told of track changes.
 */
class Scene(context: Context, surfaceSize: Size) {
    val timeline = MediaTrackManager(context, surfaceSize)
    val trackConfig = TrackConfigAccessor(timeline)
    val frameGrid = TimelineSnapper(this, VideoEditorDefaults.DEFAULT_QUALITY)
    val listeners = ArrayList<Listener>()

    var startNs = 0L
    var endNs = 0L

    /** The longest track's length. */
    val durationNs: Long
        get() = timeline.getTracks().maxOfOrNull { it.visibleDurationNs } ?: 0L

    /** Rebuilds the frame times after the crop range changed. */
    val rangeObserver = object : RangeObserver {
        override fun onRangeChanged() {
            val step = RenderingTicker.FRAME_MILLIS * 1_000_000L
            frameGrid.keyframes.clear()
            var time = 0L
            while (time <= endNs) {
                frameGrid.keyframes.add(time)
                time += step
            }
        }
    }

    init {
        timeline.addListener(object : MediaRepository.MediaListener {
            override fun onTrackAdded(timelineClip: TimelineClip) = onTracksChanged(timelineClip)
            override fun onTrackRemoved(timelineClip: TimelineClip) = onTracksChanged(timelineClip)
        })
    }

    /** A scene restored from a saved config: its tracks and its crop. */
    fun configure(config: SceneConfig) {
        config.tracks.forEach { timeline.registerTrack(it) }
        config.bounds?.let {
            startNs = it.left
            endNs = it.right
            rangeObserver.onRangeChanged()
        }
    }

    private var lastDurationNs = 0L
    private fun onTracksChanged(track: TimelineClip) {
        // A crop that ended at the old end (or none yet) follows the scene's new length; a shorter scene lowers it.
        val duration = durationNs
        if (endNs == 0L || endNs == lastDurationNs || endNs > duration) endNs = duration
        lastDurationNs = duration
        rangeObserver.onRangeChanged()
        listeners.forEach { it.onTrackChanged(track) }
    }

    interface RangeObserver {
        fun onRangeChanged()
    }

    interface Listener {
        fun onTrackChanged(mediaTrack: TimelineClip)
        fun onTrackSelected(mediaTrack: TimelineClip)
    }
}
