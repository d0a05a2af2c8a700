/*
 * Creates and releases an EGL display and an OpenGL ES context through EGL14. The constructor
 * initializes the default display and asks createConfigAndContext for a version 3 context, falling
 * back to version 2. It then confirms the context with eglQueryContext. Each failure is logged
 * through EglLogger, and whatever was created so far is released. close counts refCount down and,
 * only when the count was zero, destroys the context, terminates the display and clears this
 * thread's CURRENT entry, whose initial value comes from an EglCoreInitializer.
 */
package com.welvono.app;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

import java.io.Closeable;

public final class EglCore implements Closeable {
    public static final ThreadLocal<EglCore> CURRENT = ThreadLocal.withInitial(new EglCoreInitializer(0));
    public final EGLConfig config;
    public final EGLContext context;
    public final EGLDisplay display;
    /**
     * close releases the EGL objects only when this is 0 before its decrement. Starting from 1,
     * the first close just drops it to 0, the second tears down and leaves -1, and any further
     * close throws IllegalStateException.
     */
    public int refCount = 0;

    /**
     * Pairs the chosen config with the context made from it, so one return value carries both.
     */
    public static final class EglConfigContext {
        public final EGLConfig config;
        public final EGLContext context;

        public EglConfigContext(EGLConfig config, EGLContext context) {
            this.config = config;
            this.context = context;
        }
    }

    public EglCore() {
        EGLContext nativeContext = EGL14.EGL_NO_CONTEXT;
        EGLDisplay currentDisplay = EGL14.eglGetDisplay(0);
        if (currentDisplay == EGL14.EGL_NO_DISPLAY) {
            EglLogger.fail("Unable to get display");
            throw null;
        }
        boolean success = false;
        // eglInitialize writes the major version to slot 0 and the minor version to slot 1. The
        // log joins them with no separator, so EGL 1.4 prints as EGL14.
        int[] versionRef = new int[2];
        if (EGL14.eglInitialize(currentDisplay, versionRef, 0, versionRef, 1)) {
            success = true;
        }
        if (success) {
            EglLogger.log(currentDisplay, "Display %d created (EGL" + versionRef[0] + "" + versionRef[1] + ")");
            this.display = currentDisplay;
            // createConfigAndContext returns null rather than throwing on failure, and only that
            // null sends the constructor on to version 2.
            EglConfigContext eglConfigContext = createConfigAndContext(this.display, nativeContext, 3);
            if (eglConfigContext == null) {
                eglConfigContext = createConfigAndContext(this.display, nativeContext, 2);
            }
            if (eglConfigContext != null) {
                int[] outValue = new int[1];
                if (EGL14.eglQueryContext(this.display, eglConfigContext.context, 12440, outValue, 0)) {
                    this.context = eglConfigContext.context;
                    this.config = eglConfigContext.config;
                    return;
                }
                // These finally blocks, here and below, release what exists so far while the
                // failure propagates, so a failed constructor keeps no display or context.
                try {
                    EglLogger.fail("Can't obtain context");
                    throw null;
                } finally {
                    EGL14.eglDestroyContext(this.display, eglConfigContext.context);
                    destroyDisplay(this.display);
                }
            }
            try {
                EglLogger.fail("Can't initialize egl");
                throw null;
            } finally {
                destroyDisplay(this.display);
            }
        }
        try {
            EglLogger.fail("Unable to initialize Display " + EglLogger.describe(currentDisplay));
            throw null;
        } finally {
            destroyDisplay(currentDisplay);
        }
    }

    public static EglConfigContext createConfigAndContext(EGLDisplay currentDisplay, EGLContext nativeContext, int version) {
        // Key and value pairs ending with key 12344. The value after key 12352 depends on version:
        // 68 for 3 or higher, 4 otherwise. The filter below reads several of these values back.
        int[] configSpec = {12324, 8, 12323, 8, 12322, 8, 12321, 8, 12325, 24, 12326, 8, 12352, version >= 3 ? 68 : 4, 12610, 1, 12344};
        EGLConfig value = null;
        int[] numConfigs = new int[1];
        boolean retried = false;
        EGLConfig[] configs = null;
        int configCount = 0;
        // The first pass only counts the matching configs, the second one fetches them.
        do {
            retried = !retried;
            configs = new EGLConfig[configCount];
            if (EGL14.eglChooseConfig(currentDisplay, configSpec, 0, configs, 0, configCount, numConfigs, 0)) {
                configCount = numConfigs[0];
                // When nothing matches, the count falls back to the display's total number of
                // configs, or to 1 if that query fails or reports none, so the second pass still
                // allocates a non-empty array.
                if (configCount <= 0) {
                    EGLConfig[] emptyConfigs = new EGLConfig[0];
                    try {
                        configCount = EGL14.eglGetConfigs(currentDisplay, null, 0, 0, numConfigs, 0) ? numConfigs[0] : 1;
                    } catch (Exception e) {
                        configCount = EGL14.eglGetConfigs(currentDisplay, emptyConfigs, 0, 0, numConfigs, 0) ? numConfigs[0] : 1;
                    }
                    if (configCount <= 0) {
                        configCount = 1;
                    }
                }
            } else {
                configs = null;
            }
        } while (retried && configs != null);
        if (configs != null) {
            int[] tempVal = new int[1];
            int i = 0;
            while (true) {
                if (i >= configCount) {
                    break;
                }
                EGLConfig currentConfig = configs[i];
                int depth = getConfigAttrib(currentDisplay, currentConfig, 12325, tempVal);
                int stencil = getConfigAttrib(currentDisplay, currentConfig, 12326, tempVal);
                // The first config that passes every check wins. The values read as depth and
                // stencil must reach configSpec[9] and [11], the four colour values must equal
                // [1], [3], [5] and [7] exactly, and attribute 12334 must read 1. So a request for
                // 8 bits per channel skips a 10-bit config.
                if (depth >= configSpec[9] && stencil >= configSpec[11]) {
                    int r = getConfigAttrib(currentDisplay, currentConfig, 12324, tempVal);
                    int g = getConfigAttrib(currentDisplay, currentConfig, 12323, tempVal);
                    int b = getConfigAttrib(currentDisplay, currentConfig, 12322, tempVal);
                    int a = getConfigAttrib(currentDisplay, currentConfig, 12321, tempVal);
                    if (r == configSpec[1] && g == configSpec[3] && b == configSpec[5] && a == configSpec[7]) {
                        if (getConfigAttrib(currentDisplay, currentConfig, 12334, tempVal) == 1) {
                            value = currentConfig;
                            break;
                        }
                    }
                }
                i++;
            }
        }
        if (value != null) {
            EglLogger.log(value, "Config %d created");
            int[] contextAttrs = {12440, version, 12344};
            EGLContext newContext = EGL14.eglCreateContext(currentDisplay, value, nativeContext, contextAttrs, 0);
            if (EGL14.eglGetError() == 12288) {
                EglLogger.log(newContext, "Context %d created");
                return new EglConfigContext(value, newContext);
            }
            // If EglLogger.fail returns, throw null raises a NullPointerException. That exception
            // is a RuntimeException, so it is caught here and the method returns null.
            try {
                EglLogger.fail("Can't obtain context");
                throw null;
            } catch (RuntimeException e2) {
                return null;
            }
        } else {
            try {
                EglLogger.fail("Can't choose config");
                throw null;
            } catch (RuntimeException e3) {
                return null;
            }
        }
    }

    public static int getConfigAttrib(EGLDisplay currentDisplay, EGLConfig value, int key, int[] tempVal) {
        // A failed query reads as 0, which fails the depth, stencil and exact colour checks.
        return EGL14.eglGetConfigAttrib(currentDisplay, value, key, tempVal, 0) ? tempVal[0] : 0;
    }

    public static void destroyDisplay(EGLDisplay display) {
        if (EGL14.eglTerminate(display)) {
            EglLogger.log(display, "Display %d destroyed");
            return;
        }
        EglLogger.fail("Unable to destroy display " + EglLogger.describe(display));
        throw null;
    }

    @Override
    public final void close() {
        int i = this.refCount;
        this.refCount--;
        if (i == 0) {
            EGLDisplay eglDisplay = this.display;
            EGLContext eglContext = this.context;
            // The context is destroyed before its display. Then this thread's EGL state is
            // released and the thread-local slot removed, so the next CURRENT.get() on this thread
            // builds a new instance instead of returning this closed one.
            if (EGL14.eglDestroyContext(eglDisplay, eglContext)) {
                EglLogger.log(eglContext, "Context %d destroyed");
                destroyDisplay(this.display);
                EGL14.eglReleaseThread();
                CURRENT.remove();
                return;
            }
            EglLogger.fail("Unable to destroy context " + EglLogger.describe(eglContext));
            throw null;
        } else if (this.refCount < 0) {
            throw new IllegalStateException();
        }
    }
}
