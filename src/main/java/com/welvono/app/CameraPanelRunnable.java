/*
 * Carries a flag and a camera record panel so that one of two static panel updates can run later,
 * for example when posted as a Runnable.
 */
package com.welvono.app;

import com.welvono.features.record.camera.impl.record.panel.CameraRecordPanelRedesign;

public final class CameraPanelRunnable implements Runnable {
    public final boolean flag;
    public final CameraRecordPanelRedesign panel;
    public final int kind;

    public CameraPanelRunnable(boolean z, CameraRecordPanelRedesign cameraRecordPanelRedesign, int i) {
        this.kind = i;
        this.flag = z;
        this.panel = cameraRecordPanelRedesign;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 calls applyState. Any other value, such as 1, calls applyAlternateState with the
        // same flag and panel.
        switch (this.kind) {
            case 0:
                CameraRecordPanelRedesign.applyState(this.flag, this.panel);
                return;
            default:
                CameraRecordPanelRedesign.applyAlternateState(this.flag, this.panel);
                return;
        }
    }
}
