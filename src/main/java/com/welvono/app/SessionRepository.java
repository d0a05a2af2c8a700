package com.welvono.app;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

public interface SessionRepository {

    Object clearCache(@NotNull Continuation<? super Unit> continuation);

    Object refresh(@NotNull Continuation<? super Unit> continuation);

    Object deleteItem(@NotNull String str, @NotNull Continuation<? super Unit> continuation);

    Object fetchProfile(@NotNull Continuation<? super FeedEntity> continuation);

    /**
     * Unlike the other methods, this does not suspend; it returns the stream directly.
     */
    Stream2 openStream(@NotNull String str, @NotNull FeedType feedType, String str2, String str3, boolean z, int i);

}
