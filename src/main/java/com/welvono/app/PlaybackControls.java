/*
 * Contract for playback: state exposed as a mutable flow, plus enqueueing a list, seeking to an
 * index and clearing.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface PlaybackControls {

    @NotNull
    MutableStateFlow getState();

    Unit enqueue(@NotNull ArrayList items);

    Unit seekTo(long index);

    Unit clear();
}
