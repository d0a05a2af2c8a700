/*
 * Contract for editor state made of an observable list of TagsShortEntity clips, a list of string
 * ids and a cached pair of a string and an int range, with calls to read, set, apply clips and
 * clear.
 */
package com.welvono.app;

import kotlin.Pair;
import kotlin.ranges.IntRange;
import kotlin.Unit;
import java.util.ArrayList;
import java.util.List;
import kotlinx.coroutines.flow.MutableStateFlow;

import org.jetbrains.annotations.NotNull;

public interface EditorStateStore {

    @NotNull
    MutableStateFlow<List<TagsShortEntity>> observeState();

    void setCache(Pair<String, IntRange> cache);

    Unit clear();

    void setIds(@NotNull List<String> data);

    @NotNull
    List<String> getIds();

    Pair<String, IntRange> getCache();

    Unit applyClips(@NotNull ArrayList<TagsShortEntity> clips);
}
