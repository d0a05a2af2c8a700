package com.welvono.features.editor;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * EGL14 for the editor's engine under Robolectric: hands out handles and one RGBA8888/D24/S8 config,
 * draws nothing. Unlike Robolectric's own shadow, eglChooseConfig honours config_size, so the engine's
 * counting pass (an empty array, size 0) is answered as on a device.
 */
@Implements(EGL14.class)
public class EditorEglShadow {
    private static <T> T handle(Class<T> type) {
        return ReflectionHelpers.callConstructor(type, ClassParameter.from(long.class, 1L));
    }

    @Implementation
    protected static EGLDisplay eglGetDisplay(int displayId) { return handle(EGLDisplay.class); }

    @Implementation
    protected static boolean eglInitialize(EGLDisplay dpy, int[] major, int majorOffset, int[] minor, int minorOffset) {
        major[majorOffset] = 1;
        minor[minorOffset] = 4;
        return true;
    }

    @Implementation
    protected static boolean eglChooseConfig(EGLDisplay dpy, int[] attribs, int attribsOffset, EGLConfig[] configs,
            int configsOffset, int configSize, int[] numConfig, int numConfigOffset) {
        if (configSize > 0) configs[configsOffset] = handle(EGLConfig.class);
        numConfig[numConfigOffset] = 1;
        return true;
    }

    @Implementation
    protected static boolean eglGetConfigAttrib(EGLDisplay dpy, EGLConfig config, int attribute, int[] value, int offset) {
        switch (attribute) {
            case EGL14.EGL_DEPTH_SIZE: value[offset] = 24; break;
            case EGL14.EGL_STENCIL_SIZE: value[offset] = 8; break;
            case EGL14.EGL_NATIVE_VISUAL_ID: value[offset] = 1; break;
            default: value[offset] = 8;
        }
        return true;
    }

    @Implementation
    protected static EGLContext eglCreateContext(EGLDisplay dpy, EGLConfig config, EGLContext share, int[] attribs, int offset) {
        return handle(EGLContext.class);
    }

    @Implementation
    protected static boolean eglQueryContext(EGLDisplay dpy, EGLContext ctx, int attribute, int[] value, int offset) {
        value[offset] = 3;
        return true;
    }

    @Implementation
    protected static EGLSurface eglCreateWindowSurface(EGLDisplay dpy, EGLConfig config, Object win, int[] attribs, int offset) {
        return handle(EGLSurface.class);
    }

    @Implementation
    protected static EGLSurface eglCreatePbufferSurface(EGLDisplay dpy, EGLConfig config, int[] attribs, int offset) {
        return handle(EGLSurface.class);
    }

    @Implementation
    protected static boolean eglMakeCurrent(EGLDisplay dpy, EGLSurface draw, EGLSurface read, EGLContext ctx) { return true; }

    @Implementation
    protected static boolean eglSwapBuffers(EGLDisplay dpy, EGLSurface surface) { return true; }

    @Implementation
    protected static int eglGetError() { return EGL14.EGL_SUCCESS; }

    @Implementation
    protected static EGLContext eglGetCurrentContext() { return handle(EGLContext.class); }

    @Implementation
    protected static boolean eglQuerySurface(EGLDisplay dpy, EGLSurface surface, int attribute, int[] value, int offset) {
        value[offset] = 1;
        return true;
    }

    @Implementation
    protected static boolean eglDestroySurface(EGLDisplay dpy, EGLSurface surface) { return true; }

    @Implementation
    protected static boolean eglDestroyContext(EGLDisplay dpy, EGLContext ctx) { return true; }

    @Implementation
    protected static boolean eglTerminate(EGLDisplay dpy) { return true; }

    @Implementation
    protected static boolean eglReleaseThread() { return true; }
}
