/*
 * Coroutine body that turns the current subscriptions state into a loaded state carrying a new
 * following total from the action captured at construction. invoke builds a fresh instance through
 * create, which stores the incoming State in the result field, and runs invokeSuspend at once.
 * That body returns the new state without suspending.
 */
package com.welvono.subscriptions.presentation;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.welvono.app.ChipzMappers2;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.subscriptions.presentation.SubscriptionsViewModel$handleFollowingTotalUpdate$2", f = "SubscriptionsViewModel.kt", l = {}, m = "invokeSuspend")
public final class FollowingTotalUpdateContinuation extends SuspendLambda implements Function2 {

    public final SubscriptionsViewModel.Action.FollowingTotalUpdateAction followingUpdate;

    public FollowingTotalUpdateContinuation(SubscriptionsViewModel.Action.FollowingTotalUpdateAction followingUpdate, Continuation<? super FollowingTotalUpdateContinuation> completion) {
        // Arity 2 matches the (state, completion) pair passed to invoke.
        super(2, (Continuation)completion);
        this.followingUpdate = followingUpdate;
    }

    // Written by create and read by invokeSuspend; if create has not run, it is null and
    // invokeSuspend fails when reading uiModel.
    public java.lang.Object result;

    @Override
    @NotNull
    public final Continuation<Unit> create(Object result, @NotNull Continuation<?> completion) {
        FollowingTotalUpdateContinuation continuation = new FollowingTotalUpdateContinuation(followingUpdate, (Continuation)completion);
        continuation.result = result;
        return (Continuation<Unit>)(Continuation)continuation;
    }

    @Override
    public java.lang.Object invoke(java.lang.Object value, java.lang.Object completion) {
        return ((FollowingTotalUpdateContinuation)(Object)create((SubscriptionsViewModel.State)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public java.lang.Object invokeSuspend(@NotNull java.lang.Object $result) {
        // Throws only for a failed Result; invoke passes Unit, which passes this check.
        ResultKt.throwOnFailure($result);
        SubscriptionsViewModel.State state = (SubscriptionsViewModel.State)result;
        // Any incoming State kind becomes a LoadedState. The mask 111 is binary 1101111: every bit
        // is set except bit 4, which matches the fifth argument, the only real value. A count of 7
        // places "7" there.
        return new SubscriptionsViewModel.State.LoadedState(SubscriptionsViewModel.UiModel.copy$default(state.uiModel, null,
                null, null, null,
                String.valueOf(followingUpdate.count), 0L, false, 111));
    }

}
