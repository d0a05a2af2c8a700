package com.welvono.app

import android.graphics.SurfaceTexture
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.opengl.GLES11Ext
import android.util.Size
import android.view.Surface

import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext

class VideoSurfaceState internal constructor() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var eglState: EglEnvironment

    lateinit var sourceSurfaceTexture: SurfaceTexture

    var surface: Surface? = null
    var renderer: GlTexture? = null
    var encoder: TextureQuadRenderer? = null
    var surfaceStates: Map<EGLSurface, TimeSource>? = null
    /**
     * The single-thread executor runs work launched here on one thread, in submission order. Each
     * instance creates its own executor.
     */
    val dispatcher = CoroutineScope(
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    )

    /** The fan-out runs on [dispatcher]'s one thread, which holds the EGL context. */
    val scope: CoroutineScope get() = dispatcher

    /**
     * Makes the input surface, of [fromSize], whose frames are drawn into each surface of [to],
     * turned by [fix]; each output's time source says whether it takes a frame, and at what time.
     */
    suspend fun createInputSurface(fromSize: Size, to: Map<Surface, TimeSource>, fix: FixMode) =
        withContext(dispatcher.coroutineContext) {
            eglState = EglEnvironment.Factory.create(null)
            val outputs = to.mapKeys { eglState.createWindowSurface(it.key) }
            surfaceStates = outputs
            outputs.keys.firstOrNull()?.let { eglState.makeCurrent(it, it) }
            val texture = GlTexture.createTexture(fromSize, GLES11Ext.GL_TEXTURE_EXTERNAL_OES)
            renderer = texture
            encoder = GlProgramFactory.createProgram(texture.target, fix).also { it.texture = texture }
            sourceSurfaceTexture = SurfaceTexture(texture.textureId).apply {
                setDefaultBufferSize(fromSize.width, fromSize.height)
            }
            surface = Surface(sourceSurfaceTexture)
        }

    /** Draws each new input frame into the outputs that take it, until [scope] is cancelled. */
    suspend fun redraw() {
        val frames = Channel<Unit>(Channel.CONFLATED)
        sourceSurfaceTexture.setOnFrameAvailableListener { frames.trySend(Unit) }
        for (frame in frames) {
            sourceSurfaceTexture.updateTexImage()
            val time = sourceSurfaceTexture.timestamp
            surfaceStates?.forEach { (eglSurface, timeSource) ->
                if (!timeSource.updateRecording()) return@forEach
                eglState.makeCurrent(eglSurface, eglSurface)
                val size = eglState.querySurfaceSize(eglSurface)
                encoder?.viewport = intArrayOf(0, 0, size.width, size.height)
                encoder?.draw()
                EGLExt.eglPresentationTimeANDROID(eglState.display, eglSurface, timeSource.advance(time))
                eglState.swapBuffers(eglSurface)
            }
        }
    }
}
