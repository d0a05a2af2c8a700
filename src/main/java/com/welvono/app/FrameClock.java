/*
 * Wraps one EGL window surface for an Android Surface, bound to the EglCore found in
 * EglCore.CURRENT at construction. The constructor takes a reference on that core, makeCurrent
 * binds the surface with the core's context, swapBuffers stamps and posts a frame, and close
 * destroys the surface and then releases the core. Each failing EGL call is logged through
 * EglLogger and then ends in throw null, which raises a NullPointerException.
 */
package com.welvono.app;

import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

import java.io.Closeable;
import java.util.Objects;

public final class FrameClock implements Closeable {
    public final EglCore core;
    public final EGLSurface surface;

    public FrameClock(Surface surface) {
        // A core must already be current here; otherwise requireNonNull fails the constructor
        // before the count is raised.
        final var sharedCore = EglCore.CURRENT.get();
        Objects.requireNonNull(sharedCore);
        sharedCore.refCount++;
        core = sharedCore;
        // The list holds only the terminator, so the window surface gets default attributes.
        final var surfaceAttributes = new int[]{EGL14.EGL_NONE};
        final var localSurface = EGL14.eglCreateWindowSurface(core.display, core.config, surface, surfaceAttributes, 0);
        if (localSurface == null) {
            EglLogger.fail("Can't opaque surface " + surface);
            throw null;
        }
        EglLogger.log(localSurface, "Surface %d created");
        this.surface = localSurface;
    }

    public void makeCurrent() {
        final var localSurface = surface;
        if (!EGL14.eglMakeCurrent(
                core.display,
                localSurface,
                localSurface,
                localSurface == EGL14.EGL_NO_SURFACE ? EGL14.EGL_NO_CONTEXT : core.context
        )) {
            EglLogger.fail("Can't make current surface " + EglLogger.describe(localSurface));
            throw null;
        }
        EglLogger.log(localSurface, "Setup current surface %d");
    }

    public void swapBuffers(final long nanos) {
        final var localSurface = surface;
        // The timestamp must be set before the swap so that it applies to the frame being posted.
        if (!EGLExt.eglPresentationTimeANDROID(core.display, localSurface, nanos)) {
            EglLogger.fail("Can't set time " + EglLogger.describe(localSurface) + " " + nanos);
            throw null;
        }
        EglLogger.log(localSurface, "Set presentation surface %d");

        if (!EGL14.eglSwapBuffers(core.display, localSurface)) {
            EglLogger.fail("Can't swap buffers " + EglLogger.describe(localSurface));
            throw null;
        }
        EglLogger.log(localSurface, "Surface %d swapped buffers");
    }

    @Override
    public void close() {
        final var localSurface = surface;
        if (!EGL14.eglDestroySurface(core.display, localSurface)) {
            EglLogger.fail("Can't destroy surface " + EglLogger.describe(localSurface));
            throw null;
        }
        EglLogger.log(localSurface, "Surface %d destroyed");

        // The core is closed only after its surface is gone, which balances the count taken in the
        // constructor.
        core.close();
    }
}
