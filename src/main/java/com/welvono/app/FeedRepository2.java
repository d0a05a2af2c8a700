/*
 * Feed repository contract keyed by connection id: markRead and refreshFeed are suspend-style
 * calls that take a continuation, while getItems and getFeed return their data directly.
 */
package com.welvono.app;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface FeedRepository2 {

    Object markRead(@NotNull String connectionId, @NotNull ClearContinuation continuation);

    public Object refreshFeed(@NotNull String connectionId, @NotNull ArrayList items, @NotNull RefreshFeedContinuation continuation);

    public List<FeedThreadState> getItems(@NotNull String connectionId);

    @NotNull
    public FeedStream getFeed(@NotNull String connectionId);
}
