/*
 * Sends camera analytics events, tagging each with the camera category and logging it to both the
 * STREAM and APPMETRICA channels. A prompter toggle becomes one event carrying its on/off state.
 */
package com.welvono.app;

import com.welvono.modules.analytics.entities.Event;

import java.util.Collections;
import java.util.List;

public final class CameraEventTracker {
    public final AnalyticsLoggers analytics;

    public CameraEventTracker(AnalyticsLoggers analytics) {
        this.analytics = analytics;
    }

    public final void reportPrompterToggled(boolean enabled) {
        // Builds a one-parameter list; for example, enabled=true gives [(prompter_state, true)].
        trackEvent("prompter_toggled", Collections.singletonList(new kotlin.Pair<>("prompter_state", Boolean.valueOf(enabled))));
    }

    public final void trackEvent(String name, List<kotlin.Pair<String, ? extends Object>> params) {
        // A null logger turns tracking into a no-op. Each channel receives its own Event, built
        // from the same name and parameter list.
        if (analytics != null) {
            analytics.logEvent(AnalyticsChannel.STREAM, new Event("camera", name, params));
        }
        if (analytics != null) {
            analytics.logEvent(AnalyticsChannel.APPMETRICA, new Event("camera", name, params));
        }
    }

    public enum CaptureMode {
        IMAGE,
        VIDEO
    }

    public enum CameraFacing {
        MAIN_CAMERA,
        FRONT_CAMERA
    }
}
