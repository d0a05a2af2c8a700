/*
 * Runs a coroutine loop that draws every drawer into the current GL surface once per frame
 * interval, at the keyframe picked by frameIndex, and publishes how far playback has got. start()
 * prepares each video track's decoder, starts decoding, waits on sizeSemaphore for the first
 * frames, and then loops until stop() clears started or the job is cancelled. pause() and resume()
 * only change the paused flag and the drawers: the loop keeps redrawing the same frame while
 * paused. The ticker and the decoders share sizeSemaphore, and the loop acquires one slot for each
 * track visible at the frame it draws.
 */
package com.welvono.app

import android.opengl.GLES20
import android.opengl.GLES20.glClear
import android.opengl.GLES20.glClearColor
import android.opengl.GLES20.glClearDepthf
import android.opengl.GLES20.glClearStencil
import android.opengl.GLES20.glViewport
import android.util.Size
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import com.welvono.app.VideoEditorDefaults.sizeSemaphore
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.math.min

class RenderingTicker(
    val drawers: List<Drawer>,
    sceneEffects: SceneEffects,
    val frameListener: FrameClock?,

    val scene: Scene,
    val scope: CoroutineScope,
    val size: Size,
) : Ticker {
    /**
     * Exposed as progress as well, so both names refer to one flow.
     */
    var mutableProgress: MutableStateFlow<Float> = MutableStateFlow(0F)
    override val progress: MutableStateFlow<Float> = mutableProgress
    /**
     * Collects one SemaphoreGuard for each prepared video track in start().
     */
    val pendingFrames = ArrayList<Any>()

    /**
     * Makes start() run only once, and ends the loop once stop() clears it.
     */
    private var started = false
    var frameIndex = 0
    private var paused = false
    val isPaused get() = paused

    private var job: Job? = null

    // Receives the lifecycle events of this ticker
    var eventListener: ((TickerEvent) -> Unit)? = null

    val timeline get() = scene.frameGrid


    init {
        eventListener?.invoke(TickerEvent.INIT)
    }

    /**
     * Any index outside the keyframe list yields Long.MAX_VALUE, which renderFrame treats as
     * nothing to draw.
     */
    val currentTimestamp: Long
        get() = try {
            timeline.keyframes[frameIndex]
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
            Long.MAX_VALUE
        }

    override fun pause() {
        paused = true

        drawers.forEach(Drawer::pause)
        eventListener?.invoke(TickerEvent.PAUSE)
    }

    override fun resume() {
        paused = false

        drawers.forEach(Drawer::start)
        eventListener?.invoke(TickerEvent.RESUME)
    }

    /**
     * Flips the flag, then starts or pauses every drawer and emits the matching event, as resume()
     * or pause() would.
     */
    fun togglePause() {
        paused = !paused
        drawers.forEach { if (paused) it.pause() else it.start() }
        eventListener?.invoke(if (paused) TickerEvent.PAUSE else TickerEvent.RESUME)
    }

    fun releaseAll() {
        drawers.forEach { it.release() }

        eventListener?.invoke(TickerEvent.RELEASE)
    }

    /**
     * frameIndex is set to the snapped keyframe's position, but the decoders seek to the raw
     * timestamp, each one in turn under runBlocking, which blocks the caller.
     */
    fun seekTo(timestamp: Long) {
        val keyframe = timeline.snapToKeyframe(timestamp)

        frameIndex = timeline.keyframes.indexOf(keyframe)
        drawers.filterIsInstance<VideoTrackRenderer>().forEach { loader ->
            loader.controllers.forEach { (_, track) ->
                val drawer = track as VideoTrackDrawer
                runBlocking {
                    drawer.seekTo(timestamp) {}
                }
            }

        }
    }

    /**
     * Anything outside the keyframe range restarts at the first keyframe rather than clamping to
     * the nearer end: with keyframes 0..10_000, both 12_000 and -5 seek to 0.
     */
    fun seekClamped(timestamp: Long) {
        seekTo(
            if (timestamp < timeline.keyframes.first() || timestamp > timeline.keyframes.last())
                timeline.keyframes.first()
            else
                timestamp
        )
    }

    override fun start() {
        // A repeated call returns here without emitting START again.
        if (started) return

        try {
            started = true

            job = scope.launch {
                try {
                drawers.forEach { it.init() }

                drawers.filterIsInstance<VideoTrackRenderer>().forEach { audio ->
                    pendingFrames.addAll(audio.controllers.map { (_, track) ->
                        val drawer = track as VideoTrackDrawer
                        runBlocking { drawer.prepareDecoder() }
                        // Each guard wraps the shared sizeSemaphore, which the decoders and
                        // renderFrame also use.
                        SemaphoreGuard(sizeSemaphore)
                    })
                }
                drawers.forEach { it.reset() }

                val buffering = drawers.filterIsInstance<VideoTrackRenderer>()
                    .sumOf { audio -> audio.countVisibleTracks(0L) }


                drawers.filterIsInstance<VideoTrackRenderer>().forEach { audio ->
                    audio.controllers.forEach { (_, track) ->
                        val drawer = track as VideoTrackDrawer
                        // The gate is opened before decodeFrames is launched, so the new decoder
                        // can pass it right away.
                        drawer.frameGate.permit = true
                        drawer.scope.launch {
                            drawer.decodeFrames()
                        }
                    }
                }
                // Waits for one slot per track visible at time 0, so the first frame is drawn only
                // once their frames are ready.
                sizeSemaphore.acquire(buffering)
                // Turns the scene start into a frame index: startNs 2_000_000_000 with
                // FRAME_MILLIS 40 gives 2000 / 40 = 50.
                frameIndex = (scene.startNs / 1_000_000 / FRAME_MILLIS).toInt()
                while (started && isActive) {
                    val startTime = System.nanoTime()


                    if (renderFrame()) {
                        withContext(Dispatchers.Default) {
                            val renderTime = System.nanoTime() - startTime
                            // For example, 40 ms frames with a 12 ms render leave a 28 ms delay; a
                            // render longer than the frame gives a non-positive delay, which
                            // returns at once.
                            val remainingSleepTime = FRAME_MILLIS - (renderTime / 1_000_000)

                            delay(remainingSleepTime)

                        }
                    }

                    if (!paused) {
                        // Past the last keyframe, including the Long.MAX_VALUE case, playback
                        // wraps: drawers are reset and the decoders seek back to the first
                        // keyframe.
                        if (currentTimestamp >= timeline.keyframes.last()) {
                            frameIndex = (scene.startNs / 1_000_000 / FRAME_MILLIS).toInt()

                            drawers.forEach { it.reset() }
                            seekClamped(timeline.keyframes[0])
                        } else frameIndex++
                    }
                }


                } catch (e: Exception) {
                    // Cancellation from stop() must propagate, so only other failures end the loop
                    // and release the drawers.
                    if (e is CancellationException) throw e
                    started = false
                    releaseAll()
                }
            }
        } catch (e: Exception) {
            releaseAll()
        }
        // Emitted once the job has been launched, not after the loop has begun.
        eventListener?.invoke(TickerEvent.START)
    }

    fun stop() {
        started = false
        paused = false
        job?.cancel()
        drawers.forEach { it.stop() }
        eventListener?.invoke(TickerEvent.STOP)
    }

    companion object {
        // Frame duration in milliseconds
        val FRAME_MILLIS = VideoEditorDefaults.DEFAULT_QUALITY.video.frameRate.frameIntervalNanos / 1_000_000

        const val ZERO = 0

        /**
         * Clears the viewport before checking the timestamp, so a false return leaves a cleared
         * surface with no buffer swap, and the caller then skips its delay.
         */
        suspend fun RenderingTicker.renderFrame(): Boolean {
            frameListener?.makeCurrent()

            glViewport(0, 0, size.width, size.height)
            glClearColor(0f, 0f, 0f, 0f)
            glClearDepthf(0f)
            glClearStencil(0)
            glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_STENCIL_BUFFER_BIT)

            val timestamp = currentTimestamp

            if (timestamp < 0L || timestamp == Long.MAX_VALUE) return false

            val mediaDrawers = drawers.filterIsInstance<VideoTrackRenderer>()
            val capacityToWait = mediaDrawers
                .sumOf { it.countVisibleTracks(timestamp) }

            // render the current frame
            drawers.forEach { it.draw(timestamp) }
            // acquire semaphore slots occupied by the current frame
            sizeSemaphore.acquire(capacityToWait)


            frameListener?.swapBuffers(timestamp)

            // Timestamp 5_000 over a duration of 10_000 gives 0.5, and the result never goes above
            // 1.
            mutableProgress.value = min(1f, timestamp.toFloat() / scene.durationNs)
            return true
        }
    }
}
