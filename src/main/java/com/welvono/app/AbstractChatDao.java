package com.welvono.app;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractChatDao extends SuspendingSession {
    public abstract Object clearChatHistory(@NotNull String str, @NotNull Continuation<? super Unit> continuation);

    /**
     * Runs without a continuation, unlike clearChatHistory.
     */
    public abstract void deleteMessage(int i, @NotNull String str);

    public abstract Object insertMessage(@NotNull String str, @NotNull ChatMessage chatMessage);

    @NotNull
    public abstract ArrayList findUserIds(@NotNull String str);

    /**
     * Annotated non-null, so callers need no null check.
     */
    @NotNull
    public abstract ArrayList loadMessages(int i, int i2, @NotNull String str);

    public abstract Object updateMessageTime(@NotNull String str, long j, @NotNull MessageUpdate messageUpdate);

    /**
     * Takes a ContinuationImpl, not a plain Continuation like the other suspending methods.
     */
    public abstract Object updateStatus(@NotNull String str, int i, @NotNull ContinuationImpl continuation);

    public abstract Object countUnread(@NotNull String str, int i, int i2, @NotNull Continuation<? super Integer> continuation);

    /**
     * Returns a boxed Long, so callers should allow for null.
     */
    public abstract Long findLastId(int i, @NotNull String str);

}
