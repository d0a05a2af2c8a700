/*
 * Callbacks for a playback's start, stop, completion and cancellation, and for an error with its
 * message.
 */
package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public interface PlaybackCallback {
     void onCancel();

     void onComplete();

     void onError(@NotNull String error);

     void onStart();

     void onStop();
}
