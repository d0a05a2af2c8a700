/*
 * Sets up GL rendering of a scene onto a surface. It makes a FrameClock on that surface current,
 * sets the viewport to the surface size and builds a RenderingTicker over four layers that share
 * one SpriteStorage. It then loads every timeline track into that storage and registers a
 * MediaTrackListener on the timeline. release undoes these steps: it detaches the listener, stops
 * the ticker, releases sprites and closes the surface last.
 */
package com.welvono.app

import android.content.Context
import android.graphics.Point
import android.opengl.GLES20
import android.util.Size
import android.view.Surface
import kotlinx.coroutines.CoroutineScope

class SceneRenderer(
    context: Context,
    surfaceSize: Size,
    surface: Surface?,
    private var scene: Scene,
    private val coroutineScope: CoroutineScope
) {
    val entities = SpriteStorage(surfaceSize)
    private var glSurface: FrameClock? = null
    lateinit var ticker: RenderingTicker
    private var listener: MediaTrackListener? = null

    init {
        Point()
        val eglSurface = FrameClock(surface)
        glSurface = eglSurface
        // Must come before any GLES20 call, since GL commands apply to the context that is
        // current.
        eglSurface.makeCurrent()
        GLES20.glViewport(0, 0, surfaceSize.width, surfaceSize.height)

        val layers = listOf(
            VideoTrackRenderer(context, entities, scene.frameGrid),
            SpriteLayerAdapter(entities),
            SpriteLayer(entities),
            SpriteRendererLayer(entities),
        )
        ticker = RenderingTicker(
            layers,
            SceneEffects(ArrayList(), ArrayList()),
            eglSurface,
            scene,
            coroutineScope,
            surfaceSize,
        )

        val trackList = scene.timeline.getTracks()
        for (track in trackList) {
            entities.add(track)
        }

        val trackListener = MediaTrackListener(this)
        listener = trackListener
        scene.timeline.addListener(trackListener)
    }

    fun release() {
        // The listener is detached first, so the timeline no longer calls into this renderer while
        // it is torn down.
        listener?.let { scene.timeline.listeners.remove(it) }
        ticker.stop()
        ticker.releaseAll()

        for (entity in entities.sprites) {
            entity.release()
        }
        entities.spriteCache.clear()
        entities.sprites.clear()
        glSurface?.close()
    }
}
