// Stand-in for the device's camera capture (camera2's HAL): while a repeating request runs, the
// camera puts a frame (no pixels; stamped with the time it is taken) into each of the request's
// target surfaces 30 times a second, until the session closes or a new request replaces it.
package com.welvono.stubs.device;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.view.Surface;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;

@Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl")
public class CaptureSessionStandIn extends ShadowCameraCaptureSessionImpl {
    private static final long FRAME_INTERVAL_MS = 33;
    private static final ScheduledExecutorService sensor = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "CameraStandIn");
        thread.setDaemon(true);
        return thread;
    });

    private ScheduledFuture<?> frames;

    @Implementation
    @Override
    protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback listener, Handler handler)
            throws CameraAccessException {
        int id = super.setRepeatingRequest(request, listener, handler);
        stopFrames();
        List<Surface> targets = new ArrayList<>(request.getTargets());
        frames = sensor.scheduleAtFixedRate(() -> {
            long timestampNs = System.nanoTime();
            for (Surface target : targets) SurfaceTextureStandIn.queueFrame(target, timestampNs);
        }, 0, FRAME_INTERVAL_MS, TimeUnit.MILLISECONDS);
        return id;
    }

    @Implementation
    @Override
    protected void close() {
        stopFrames();
        super.close();
    }

    private synchronized void stopFrames() {
        if (frames != null) frames.cancel(false);
        frames = null;
    }
}
