/*
 * Builds and prepares a VideoPlayer for the drawer's sprite on the drawer's coroutine context and
 * thread looper. The player loads the sprite's URI, seeks to the closest sync frame and loops.
 * When the player is not set to play on ready, its output goes to a Surface. That Surface is
 * backed by a SurfaceTexture on the sprite's first texture id, sized to the sprite. The track's
 * repeatable flag then sets the repeat mode. The player, surface texture and surface are all
 * stored on the drawer.
 */
package com.welvono.app

import android.graphics.SurfaceTexture
import android.net.Uri
import android.view.Surface
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Clock
import com.google.android.exoplayer2.util.Util
import kotlinx.coroutines.withContext

internal class VideoTrackPrepareTask(private val drawer: VideoTrackDrawer) {
    suspend fun prepare() = withContext(drawer.scope.coroutineContext) {
        val context = drawer.context
        val uri = Uri.parse(drawer.sprite.data.uri)
        val mediaCodecParams = drawer.sprite.data.mediaCodecParams
        val looper = drawer.thread.looper
        val playbackLooper = looper

        val renderersFactory = MediaCodecRenderersFactory(context, mediaCodecParams.priority,
                mediaCodecParams.frameRate,
                mediaCodecParams.operatingRate)
        // Lets the renderer try another decoder if the first one fails to initialize.
        renderersFactory.setEnableDecoderFallback(true)
        // Buffers at least 1.5 s and at most 5 s, starts or resumes after 1.5 s is buffered, and
        // keeps no back buffer.
        val loadControl = DefaultLoadControl.Builder()
                .setBufferDurationsMs(1500, 5000, 1500, 1500)
                .setBackBuffer(0, false)
                .build()
        val trackSelector = DefaultTrackSelector(context)
        // player defaults, replaced by loadControl and playbackLooper below
        DefaultLoadControl()
        val bandWithMeter = DefaultBandwidthMeter.getSingletonInstance(context)
        Util.getCurrentOrMainLooper()
        val clock = Clock.DEFAULT
        val analyticsCollector = DefaultAnalyticsCollector(clock)
        Assertions.checkState(true)
        Assertions.checkState(true)
        Assertions.checkState(true)
        Assertions.checkState(true)

        drawer.player = VideoPlayer(context, renderersFactory, trackSelector, loadControl,
                bandWithMeter, analyticsCollector, clock, playbackLooper).apply {
            addMediaItem(MediaItem.fromUri(uri))
            prepare()
            setSeekParameters(SeekParameters.CLOSEST_SYNC)
            setRepeatMode(Player.REPEAT_MODE_ONE)
            if (!playWhenReady) {
                val surfaceTexture = SurfaceTexture(drawer.sprite.textureIds[0])
                drawer.surfaceTexture = surfaceTexture
                surfaceTexture.setDefaultBufferSize(drawer.sprite.data.size.width, drawer.sprite.data.size.height)
                drawer.surface = Surface(surfaceTexture)
                setSeekParameters(SeekParameters.CLOSEST_SYNC)
                setVideoSurface(drawer.surface)
                // Overrides the loop set above, so a non-repeatable track plays once.
                setRepeatMode(if (drawer.track.repeatable) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF)
            }
        }
    }
}
