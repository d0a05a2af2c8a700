/*
 * Declares a Flow of entries keyed by Long id, plus suspend operations that remove, clear or
 * update those entries by id.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import java.util.Map;
import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public interface ItemStream {
    boolean hasNext();

    @NotNull
    Flow<Map<Long, DownloadInfo>> observeItems();

    Object removeById(long j, @NotNull Continuation<? super Unit> continuation);

    Object clearAll(@NotNull Continuation<? super Unit> continuation);

    Object updateById(long j, @NotNull Continuation<? super Unit> continuation);
}
