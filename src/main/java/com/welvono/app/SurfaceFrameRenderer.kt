/*
 * Redraws each frame arriving on a SurfaceTexture into the current EGL draw surface. Every
 * frame-available callback is queued onto a single-thread executor, so GL calls run on one thread
 * in arrival order and the shared renderer is only touched there. The renderer is built on the
 * first frame that has a draw surface, from frameSource's target and state, then reused, so later
 * state changes do not rebuild it; frameSource must be set before that frame.
 */
package com.welvono.app

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.opengl.EGLSurface
import android.os.HandlerThread
import java.util.concurrent.Executors
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

class SurfaceFrameRenderer(
  environment: EglEnvironment
) : SurfaceTexture.OnFrameAvailableListener {

  var frameSource: GlTexture? = null
  var drawSurface: EGLSurface? = null
  private val scope: CoroutineScope =
    CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())
  private val eglCore: EglEnvironment = EglEnvironment.Factory.create(environment)
  val renderThread: HandlerThread = HandlerThread("SurfaceMuxer").apply { start() }
  var state: FixMode = FixMode.NONE
  var watermark: Bitmap? = null
  private var renderer: TextureQuadRenderer? = null
  var surfaceTexture: SurfaceTexture? = null

  override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
    scope.launch {
      eglCore.makeCurrent()
      // The texture is updated even without a draw surface, so frames keep being consumed while
      // none are drawn.
      surfaceTexture.updateTexImage()
      val surface = drawSurface
      if (surface != null) {
        val size = eglCore.querySurfaceSize(surface)
        eglCore.makeCurrent(surface, surface)
        var currentRenderer = renderer
        if (currentRenderer == null) {
          currentRenderer = GlProgramFactory.createProgram(frameSource!!.target, state)
          renderer = currentRenderer
        }
        currentRenderer.texture = frameSource
        // Indices 2 and 3 take the surface width and height, re-read on every frame so a resized
        // surface is filled.
        currentRenderer.viewport[2] = size.width
        currentRenderer.viewport[3] = size.height
        renderer?.draw()
        eglCore.swapBuffers(surface)
      }
    }
  }

  /** Ends the render thread and, once its queued frames are drawn, the draw executor's thread. */
  fun release() {
    renderThread.quit()
    (scope.coroutineContext[ContinuationInterceptor] as ExecutorCoroutineDispatcher).close()
  }
}
