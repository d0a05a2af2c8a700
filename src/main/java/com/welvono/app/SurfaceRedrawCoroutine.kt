/*
 * Runs a render loop that copies a source surface texture onto every valid destination EGL
 * surface, pausing 30 ms between passes until the scope is no longer active. For each surface it
 * makes the surface current, latches the newest frame, sizes the viewport, draws, stamps a
 * presentation time and swaps buffers. Afterwards it unbinds the context and destroys the last
 * current surface and the context.
 */
package com.welvono.app

import android.opengl.EGL14
import android.opengl.EGLExt
import android.opengl.EGLSurface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun SurfaceSpreadOp.redrawSurfaces(
    scope: CoroutineScope
) {
    while (scope.isActive) {
        destinations.forEach { (surface: EGLSurface, state: SurfaceState) ->
            val isSurfaceValid = state.isValid()

            if (isSurfaceValid) {
                // The presentation-time call and the swap below both read eglState.surface. After
                // the loop, this last assigned surface is the one destroyed.
                eglState.surface = surface
                val surfaceSize = eglState.querySurfaceSize(eglState.surface)
                eglState.makeCurrent()
                sourceSurfaceTexture.updateTexImage()
                redraw.viewport[2] = surfaceSize.width
                redraw.viewport[3] = surfaceSize.height
                redraw.draw()

                eglState.apply {
                    // The state converts the texture's frame timestamp into the time at which the
                    // frame is presented.
                    val ts = state.presentationTime(sourceSurfaceTexture.timestamp)
                    EGLExt.eglPresentationTimeANDROID(
                        display,
                        this.surface,
                        ts
                    )
                    EGL14.eglSwapBuffers(
                        display,
                        this.surface
                    )
                }
            }
        }
        // If the calling coroutine is cancelled, delay throws a CancellationException, which is
        // caught here. The loop then ends only once scope.isActive turns false.
        try {
            delay(30)
        } catch (e: Exception) {
            // Errors during the delay do not end the loop; only an inactive scope does
        }
    }

    eglState.apply {
        EGL14.eglMakeCurrent(
            display,
            EGL14.EGL_NO_SURFACE,
            EGL14.EGL_NO_SURFACE,
            EGL14.EGL_NO_CONTEXT
        )

        EGL14.eglDestroySurface(
            display,
            surface
        )

        EGL14.eglDestroyContext(
            display,
            context
        )
    }
}
