/*
 * Plays one video track of a scene through an ExoPlayer that decodes into a SurfaceTexture built
 * on the sprite's first texture. The HandlerThread starts at construction, and its looper serves
 * as both the player's looper and the coroutine dispatcher, so every player call goes through
 * scope or withContext(dispatcher) on that one thread. initPlayer, called by prepareDecoder, must
 * run before any other player call because player is lateinit. Each frame about to render fires
 * frameListener, which frees a permit on frameGate and schedules PreparePlayerCoroutine, while
 * draw hands each scene time to DrawSpriteCoroutine.
 */
package com.welvono.app

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaFormat
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.view.Surface
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.video.VideoFrameMetadataListener
import com.google.android.exoplayer2.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class VideoTrackDrawer(
    private val context: Context,
    val sprite: MediaTrackSprite,
    private val videoTrackMap: TimelineSnapper
) : Playable {

    val track = sprite.mediaTrack
    var isReleased = false
        /**
         * Only this class sets it; release sets it first, which makes draw skip its work and
         * isFinished report true.
         */
        private set(value) {
            field = value
        }

    override fun isFinished() = isReleased

    override fun stop() {
        scope.launch {
            pausePlayer()
            track.trackId
        }
    }

    lateinit var player: SimpleExoPlayer
    var surface: Surface? = null
    var surfaceTexture: SurfaceTexture? = null
    private val thread =
        HandlerThread(Strings2.newBuilderWith("exoplayer").append(track.trackId).toString())

    init {
        thread.start()
    }

    private var dispatcher =
        Handler(thread.looper).asCoroutineDispatcher()
    var scope = CoroutineScope(dispatcher)
    var frameIndex = 0
    var paused = false
    var frameGate = SemaphoreGuard(VideoEditorDefaults.sizeSemaphore)

    /**
     * Builds the track's player once: it decodes the track's file into a texture of the sprite and
     * reports each frame it is about to render.
     */
    fun initPlayer() {
        // Stops repeated calls from building a second player, surface and texture.
        if (::player.isInitialized) return
        val texture = SurfaceTexture(sprite.textureProgram.textures[0])
        surfaceTexture = texture
        surface = Surface(texture)
        player = SimpleExoPlayer.Builder(context).setLooper(thread.looper).build().apply {
            setMediaItem(MediaItem.fromUri(track.uri))
            setVideoSurface(surface)
            setVideoFrameMetadataListener(frameListener)
        }
    }

    suspend fun prepareDecoder() = withContext(dispatcher) {
        initPlayer()
        player.prepare()
    }

    /** Plays the track from its place in the scene, so that its frames reach the texture. */
    suspend fun decodeFrames() = withContext(dispatcher) {
        syncPosition()
        startPlayer()
    }

    suspend fun trackWorker() = decodeFrames()

    suspend fun seekTo(timestamp: Long, onSought: () -> Unit) = withContext(dispatcher) {
        // The mapped media time is divided by a million and passed to ExoPlayer as a position in
        // milliseconds.
        player.seekTo(track.toMediaTime(timestamp) / 1_000_000)
        onSought()
    }

    fun pausePlayer() { player.pause(); playing = false }
    fun startPlayer() { player.prepare(); player.play(); playing = true }
    override fun start() {
        scope.launch {
            startPlayer()
            track.trackId
            paused = false
        }
    }

    override fun pause() {
        scope.launch {
            pausePlayer()
            track.trackId
            paused = true
        }
    }

    override fun release() {
        track.trackId
        scope.launch {
            try {
                isReleased = true
                player.pause()
                player.clearVideoSurface()
                player.release()
                sprite.release()
                surfaceTexture?.release()
                surface?.release()
            } catch (e: Exception) {
                e.message
            }
            // The thread quits only after the teardown, so the player and surfaces are released on
            // their own looper before it stops.
            thread.quitSafely()
        }
    }

    fun syncPosition() {
        // Works in milliseconds, so a start of 2_500_000_000 ns gives 2500 ms, and a player
        // sitting at 0 ms is sought to 2500.
        val newTime = track.startTimeInVideoFileNs.get() / 1_000_000
        track.trackId
        player.contentPosition
        val currentTimeNs = player.currentPosition * 1_000_000
        if (currentTimeNs != newTime * 1_000_000) {
            track.trackId
            player.seekTo(newTime)
        }
    }

    override suspend fun reset() {
        withContext(dispatcher) {
            track.trackId
            player.setVideoFrameMetadataListener(frameListener)
            pausePlayer()
            syncPosition()
            // Zeroing frameIndex restarts the loop count that isFrameDue compares against, and
            // clearing permit lets isFrameInWindow pass again.
            frameIndex = 0
            frameGate.permit = false
            Log.d("VideoTrackDrawer", "reset is done for trackId = ${track.trackId}")
        }
    }

    override suspend fun draw(frameTime: Long) {
        if (!isReleased) {
            withContext(dispatcher) {
                DrawSpriteCoroutine(this@VideoTrackDrawer, frameTime).run()
            }
        }
    }

    fun isFrameDue(frameTime: Long): Boolean {
        // A non-repeatable track is not due until the frame time passes its real end on the
        // timeline.
        if (!track.repeatable && frameTime <= track.getRealEndOnTimelineNs()) {
            return false
        } else if (track.repeatable) {
            val framesOvershoot = frameTime - track.getRealStartOnTimelineNs()
            // Counts whole loops since the track's start, using the shorter of the visible and
            // file durations. With start 0, visible 3 s, file 5 s and frame time 7 s, frames is 2;
            // if frameIndex is 1 it becomes 2 and the call returns true, while a later call at 8 s
            // also gives 2 and returns false.
            val frames = (framesOvershoot / minOf(track.visibleDurationNs, track.videoFileDurationNs)).toInt()
            if (frameIndex < frames) frameIndex = frames
            else return false
        }
        return true
    }

    var playing = false
    fun isFrameInWindow(frameTime: Long): Boolean {
        // True only when all of these hold: the gate permit is clear, and the frame time is at or
        // before the last keyframe and the track's pendingCache and frameCache values. The track
        // also needs entries in sessionCache and frameCache. Two seconds past the frame time must
        // be later than the sessionCache value yet still before the scene's end.
        return !frameGate.permit &&
                videoTrackMap.let {
                    val trackId = track.trackId
                    val sessionCache = it.sessionCache[trackId].toString()
                    val frameCache = it.frameCache[trackId].toString()
                    val pendingCache = it.pendingCache[trackId].toString()
                    // looks two seconds ahead of the frame time
                    frameTime <= it.keyframes.last() &&
                            it.sessionCache.contains(trackId) &&
                            it.frameCache.contains(trackId) &&
                            frameTime <= it.pendingCache[trackId]!! &&
                            frameTime + 2_000_000_000L > it.sessionCache[trackId]!! &&
                            frameTime + 2_000_000_000L < it.scene.durationNs &&
                            frameTime <= it.frameCache[trackId]!!
                }
    }

    val frameListener =
        object : VideoFrameMetadataListener {
            override fun onVideoFrameAboutToBeRendered(
                presentationTimeUs: Long,
                releaseTimeNs: Long,
                format: Format,
                mediaFormat: MediaFormat?
            ) {
                val trackId = track.trackId
                // The callback runs on the player's looper, which is this scope's thread, so the
                // launched coroutine is posted and runs after this callback returns.
                scope.launch {
                    PreparePlayerCoroutine(this@VideoTrackDrawer).invoke(this)
                }
                // Each frame about to be rendered adds one permit to frameGate.semaphore.
                frameGate.semaphore.release()
            }
        }
}
