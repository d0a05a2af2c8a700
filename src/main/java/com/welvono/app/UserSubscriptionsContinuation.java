/*
 * Stores where a suspended subscription refresh in SearchUserSubscriptionInteractor left off: the
 * interactor, a user, the resumed value and a step label. On resume it saves that value, flags the
 * label and calls refreshSubscription again with a null argument and itself as the continuation.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.jetbrains.annotations.NotNull;

@SourceInfo(
    className = "com.welvono.features.search.domain.interactor.SearchUserSubscriptionInteractor",
    fileName = "SearchUserSubscriptionInteractor.kt",
    lines = {41},
    methodName = "getUserWithChangedSubscriptions")
public final class UserSubscriptionsContinuation extends ContinuationImpl {
    public final SearchUserSubscriptionInteractor interactor;
    public Object result;
    public UserShortEntity3 user;
    public int label;

    public UserSubscriptionsContinuation(final SearchUserSubscriptionInteractor interactor, final Continuation<? super UserSubscriptionsContinuation> $completion) {
        super($completion);
        this.interactor = interactor;
    }

    @Override
    public final Object invokeSuspend(@NotNull final Object $result) {
        this.result = $result;
        // Sets the top bit and keeps the other bits, so label 1 becomes Integer.MIN_VALUE + 1.
        label |= Integer.MIN_VALUE;
        return SearchUserSubscriptionInteractor.refreshSubscription(interactor, null, this);
    }
}
