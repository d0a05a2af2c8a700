// Stand-in for the device's EGL (the GPU driver, native): the display, one RGBA8888/D24/S8 config,
// contexts and surfaces as handles; it draws nothing. A swap posts the frame (no pixels; its time is
// the one EglExtStandIn was given, else now) into the window surface's Surface or SurfaceTexture
// (SurfaceTextureStandIn), as a device's swap queues the buffer to the window's consumer.
package com.welvono.stubs.device;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Unlike Robolectric's own shadow, eglChooseConfig honours config_size, so a counting pass (an empty
 * array, size 0) is answered as on a device.
 */
@Implements(EGL14.class)
public class EglStandIn {
    private static final AtomicLong handles = new AtomicLong(1);
    /** Each window surface's native window: a Surface or a SurfaceTexture. */
    private static final Map<Long, Object> windows = new ConcurrentHashMap<>();
    /** The time of the next frame swapped on a surface, as eglPresentationTimeANDROID set it. */
    static final Map<Long, Long> presentationTimes = new ConcurrentHashMap<>();

    /** One display, one config and one context; each surface its own handle. */
    private static <T> T handle(Class<T> type) {
        return handle(type, type == EGLSurface.class ? handles.incrementAndGet() : 1L);
    }

    private static <T> T handle(Class<T> type, long value) {
        return ReflectionHelpers.callConstructor(type, ClassParameter.from(long.class, value));
    }

    /** The "no display/context/surface" handles, which a device's EGL14 class init sets. */
    @Implementation
    protected static void _nativeClassInit() {
        EGL14.EGL_NO_CONTEXT = handle(EGLContext.class, 0L);
        EGL14.EGL_NO_DISPLAY = handle(EGLDisplay.class, 0L);
        EGL14.EGL_NO_SURFACE = handle(EGLSurface.class, 0L);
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
        EGLSurface surface = handle(EGLSurface.class);
        windows.put(surface.getNativeHandle(), win);
        return surface;
    }

    @Implementation
    protected static EGLSurface eglCreatePbufferSurface(EGLDisplay dpy, EGLConfig config, int[] attribs, int offset) {
        return handle(EGLSurface.class);
    }

    @Implementation
    protected static boolean eglMakeCurrent(EGLDisplay dpy, EGLSurface draw, EGLSurface read, EGLContext ctx) { return true; }

    @Implementation
    protected static boolean eglSwapBuffers(EGLDisplay dpy, EGLSurface surface) {
        Object window = windows.get(surface.getNativeHandle());
        Long time = presentationTimes.remove(surface.getNativeHandle());
        long timestampNs = time != null ? time : System.nanoTime();
        if (window instanceof Surface) SurfaceTextureStandIn.queueFrame((Surface) window, timestampNs);
        else if (window instanceof SurfaceTexture) SurfaceTextureStandIn.queueFrame((SurfaceTexture) window, timestampNs);
        return true;
    }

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
    protected static boolean eglDestroySurface(EGLDisplay dpy, EGLSurface surface) {
        windows.remove(surface.getNativeHandle());
        presentationTimes.remove(surface.getNativeHandle());
        return true;
    }

    @Implementation
    protected static boolean eglDestroyContext(EGLDisplay dpy, EGLContext ctx) { return true; }

    @Implementation
    protected static boolean eglTerminate(EGLDisplay dpy) { return true; }

    @Implementation
    protected static boolean eglReleaseThread() { return true; }
}
