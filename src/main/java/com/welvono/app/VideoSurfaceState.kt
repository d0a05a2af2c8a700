package com.welvono.app

import android.graphics.SurfaceTexture
import android.opengl.EGLSurface
import android.view.Surface

import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher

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
}
