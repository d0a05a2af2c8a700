package com.welvono.app;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import com.welvono.features.comments.ui.CommentsHandleActionContinuation;

/**
 * Extends CoroutineScope, so each implementation supplies its own scope. Every method is
 * suspending and delivers its result through the trailing continuation.
 */
public interface FeedThreadDataSource extends CoroutineScope {
    Object loadComments(@NotNull Continuation<? super DataResult<? extends List<Comment>>> continuation2);

    Object removeComment(@NotNull Comment comment, @NotNull Continuation<? super Unit> continuation2);

    Object handleComment(@NotNull Comment comment, @NotNull CommentsHandleActionContinuation commentsHandleActionContinuation);

    Object clearAll(@NotNull Continuation<? super Unit> continuation2);

    Object sendComment(@NotNull String text, @NotNull List<Mention> mentions, @NotNull Comment comment, @NotNull Continuation<? super CommentResult> continuation2);
}
