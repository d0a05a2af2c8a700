package com.welvono.app;

import kotlin.ranges.IntRange;
import kotlin.Unit;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Editor state: an observable flow, a list of ids, and a cache pairing a string with an int range.
 */
public interface EditorStateStore {

    @NotNull
    MutableStateFlow observeState();

    void setCache(TwoTuple<String, IntRange> cache);

    Unit clear();

    void setIds(@NotNull List<String> data);

    @NotNull
    List<String> getIds();

    TwoTuple<String, IntRange> getCache();

    Unit applyClips(@NotNull ArrayList clips);
}
