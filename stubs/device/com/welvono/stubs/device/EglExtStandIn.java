// Stand-in for the device's EGLExt (the GPU driver, native): eglPresentationTimeANDROID stamps the
// next frame swapped on the surface (EglStandIn) with the time it is given.
package com.welvono.stubs.device;

import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(EGLExt.class)
public class EglExtStandIn {
    @Implementation
    protected static boolean eglPresentationTimeANDROID(EGLDisplay dpy, EGLSurface sur, long time) {
        EglStandIn.presentationTimes.put(sur.getNativeHandle(), time);
        return true;
    }
}
