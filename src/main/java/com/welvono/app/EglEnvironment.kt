/*
 * Wraps an EGL display, config and OpenGL ES 3 context, and binds them to window surfaces for
 * drawing. Factory.create builds the environment, optionally sharing objects with another
 * environment's context. Callers then create a window surface, store it in surface or pass it to
 * makeCurrent, draw, and call swapBuffers to present. All EGL calls go through the stored display.
 */
package com.welvono.app

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.util.Size

class EglEnvironment(
    val context: EGLContext,
    val config: EGLConfig,
    val display: EGLDisplay,
) {
    /**
     * Starts as EGL_NO_SURFACE, so the no-argument makeCurrent binds no surface until this is set.
     */
    var surface: EGLSurface = EGL14.EGL_NO_SURFACE

    fun makeCurrent() {
        EGL14.eglMakeCurrent(display, surface, surface, context)
        EGL14.eglGetError()
    }

    /** Draws into [draw] and reads from [read] with this context. */
    fun makeCurrent(draw: EGLSurface, read: EGLSurface) {
        EGL14.eglMakeCurrent(display, draw, read, context)
    }

    /** Shows what was drawn into [surface]. */
    fun swapBuffers(surface: EGLSurface) {
        EGL14.eglSwapBuffers(display, surface)
    }

    fun createWindowSurface(window: Any): EGLSurface {
        // The attribute list holds only EGL_NONE, so the surface takes default attributes.
        val surface: EGLSurface = EGL14.eglCreateWindowSurface(
            display,
            config,
            window,
            intArrayOf(EGL14.EGL_NONE),
            0
        )
        return surface
    }

    fun querySurfaceSize(surface: EGLSurface): Size {
        val width = IntArray(1)
        val height = IntArray(1)
        // eglQuerySurface writes each dimension into the first slot of its one-element array.
        EGL14.eglQuerySurface(display, surface, EGL14.EGL_WIDTH, width, 0)
        EGL14.eglQuerySurface(display, surface, EGL14.EGL_HEIGHT, height, 0)
        val size = Size(width[0], height[0])
        return size
    }

    object Factory {
        @JvmStatic
        fun create(shared: EglEnvironment?): EglEnvironment {
            val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
            val version = IntArray(2)
            EGL14.eglInitialize(display, version, 0, version, 1)
            EGL14.eglGetError()
            val attributes = intArrayOf(
                EGL14.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR,
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_DEPTH_SIZE, 18,
                EGL14.EGL_NONE
            )
            val num = IntArray(1)
            val configs = arrayOfNulls<EGLConfig>(1)
            // Asks for at most one matching config; if none matches, configs[0] stays null and
            // config!! below throws NullPointerException.
            EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, num, 0)
            EGL14.eglGetError()
            val config = configs[0]
            val contextAttributes = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, EGL14.EGL_NONE)
            // Passing the shared context lets both contexts share textures and buffers;
            // EGL_NO_CONTEXT creates an unshared one.
            val context = EGL14.eglCreateContext(display, config!!, shared?.context
                ?: EGL14.EGL_NO_CONTEXT, contextAttributes, 0
            )
            // The error is read right after creation so the exception message can report its code
            // in hex.
            val error = EGL14.eglGetError()
            if (context == EGL14.EGL_NO_CONTEXT) {
                throw RuntimeException("eglCreateContext failed: 0x" + Integer.toHexString(error))
            }
            return EglEnvironment(context, config, display)
        }
    }
}
