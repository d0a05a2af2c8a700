package com.welvono.app;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * save and getStoredIds are plain calls; only syncRemote suspends, through its continuation.
 */
public interface IdListStore {
    void save(@NotNull List<String> ids);

    Object syncRemote(@NotNull List ids, @NotNull IdSyncContinuation continuation);

    @NotNull
    List<String> getStoredIds();
}
