/*
 * Declares media storage over a list of timeline clips: reading and clearing tracks, loading by
 * URI string or importing an Android Uri as coroutine calls, and a listener notified of added and
 * removed clips.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import android.net.Uri;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface MediaRepository {

    @NotNull
    List<TimelineClip> getTracks();

    Unit clearTrack(int index);

    Object loadMedia(@NotNull String uri, @NotNull MediaQuery mediaQuery, boolean force, @NotNull Continuation<? super TimelineClip> continuation);

    Object importMedia(@NotNull Uri uri, @NotNull MediaQuery mediaQuery, @NotNull Continuation continuation);

    public interface MediaListener {

        void onTrackAdded(@NotNull TimelineClip timelineClip);

        void onTrackRemoved(@NotNull TimelineClip timelineClip);
    }

}
