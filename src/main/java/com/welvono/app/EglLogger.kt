package com.welvono.app

import android.opengl.EGL14
import android.opengl.EGLObjectHandle
import android.util.Log

/**
 * Logs the editor's EGL steps: each display, config, context and surface by its native handle,
 * and each failure with EGL's last error.
 */
object EglLogger {
    private const val TAG = "Egl"

    @JvmStatic
    fun fail(message: String) {
        Log.e(TAG, message + ", error 0x" + Integer.toHexString(EGL14.eglGetError()))
    }

    @JvmStatic
    fun log(handle: Any?, format: String) {
        Log.d(TAG, format.format(nativeHandle(handle)))
    }

    @JvmStatic
    fun describe(handle: Any?): String = nativeHandle(handle).toString()

    private fun nativeHandle(handle: Any?): Long = (handle as? EGLObjectHandle)?.nativeHandle ?: 0L
}
