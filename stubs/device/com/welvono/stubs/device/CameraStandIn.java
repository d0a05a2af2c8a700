// Stand-in for the device's camera (camera2's HAL): the device has one front camera, sensor turned
// 270 degrees, with the preview sizes a phone's camera offers. Robolectric's CameraManager shadow
// opens it and configures its capture sessions; CaptureSessionStandIn makes a repeating request
// deliver frames.
package com.welvono.stubs.device;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import java.util.Arrays;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

@Implements(CameraManager.class)
public class CameraStandIn extends ShadowCameraManager {
    private static final String FRONT_CAMERA = "1";

    private void installCamera() throws CameraAccessException {
        if (Arrays.asList(super.getCameraIdList()).contains(FRONT_CAMERA)) return;
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 270);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(1920, 1080))
                .addOutputSize(new Size(1280, 720))
                .addOutputSize(new Size(640, 480))
                .build());
        addCamera(FRONT_CAMERA, characteristics);
    }

    @Implementation
    @Override
    protected String[] getCameraIdList() throws CameraAccessException {
        // Unlike Robolectric's ShadowCameraManager, which lists only the cameras a test has added,
        // this stub adds front camera "1" the first time the camera list or characteristics are
        // read.
        installCamera();
        return super.getCameraIdList();
    }

    @Implementation
    @Override
    protected CameraCharacteristics getCameraCharacteristics(String cameraId) {
        try {
            installCamera();
        } catch (CameraAccessException e) {
            throw new IllegalStateException(e);
        }
        return super.getCameraCharacteristics(cameraId);
    }
}
