/*
 * A keyed bundle of playback helpers: a controller, a progress tracker, a holder, a state tracker
 * and a surface controller. Callers can clear it and register a callback for completion.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;

public interface ChipzSource {
     long getKey();

     MediaPlaybackController getLoader();

     PlaybackProgressTracker getSession();

     PlaybackHolder getPolicy();

     PlayerStateTracker getCache();

     PlayerSurfaceController getRequest();

     void clear();

     void setCompletionCallback(@NotNull Function0<Unit> callback);
}
