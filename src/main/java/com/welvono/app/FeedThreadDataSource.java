package com.welvono.app;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The replies of the open comments sheet. Extends CoroutineScope, so each implementation supplies
 * its own scope. Every method is suspending and delivers its result through the trailing
 * continuation.
 */
public interface FeedThreadDataSource extends CoroutineScope, BaseCommentUseCase {
    Object loadComments(@NotNull Continuation<? super Flow<? extends List<UserComment>>> continuation2);

    Object removeComment(@NotNull UserComment comment, @NotNull Continuation<? super Unit> continuation2);

    Object handleComment(@NotNull UserComment comment, @NotNull Continuation<? super Unit> continuation2);

    Object clearAll(@NotNull Continuation<? super Unit> continuation2);

    Object sendComment(@NotNull String text, @NotNull List<Mention> mentions, @NotNull UserComment comment, @NotNull Continuation<? super CommentResult> continuation2);

    Object resend(@NotNull UserComment comment, @NotNull Continuation<? super CommentResult> continuation2);
}
