/*
 * Coroutine body that turns the current subscriptions state into a loaded state carrying a new
 * followers total from the action captured at construction. invoke receives a State and a
 * completion, builds a fresh instance through create, which stores the State in the result field,
 * and runs invokeSuspend on it at once. invokeSuspend never returns a suspension marker; it
 * returns the new state directly.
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

@DebugMetadata(c = "com.welvono.subscriptions.presentation.SubscriptionsViewModel$handleFollowersTotalUpdate$2", f = "SubscriptionsViewModel.kt", l = {}, m = "invokeSuspend")
public final class FollowersTotalUpdateContinuation extends SuspendLambda implements Function2 {

    public final SubscriptionsViewModel.Action.FollowersTotalUpdateAction followersUpdate;

    public FollowersTotalUpdateContinuation(SubscriptionsViewModel.Action.FollowersTotalUpdateAction followersUpdate,
                                            Continuation<? super FollowersTotalUpdateContinuation> completion) {
        // Arity 2 matches the (state, completion) pair that invoke receives.
        super(2, (Continuation)completion);
        this.followersUpdate = followersUpdate;
    }

    // Set by create before invokeSuspend reads it; on an instance made only with the constructor
    // it stays null and invokeSuspend fails at the uiModel access.
    public java.lang.Object result;

    @Override
    @NotNull
    public final Continuation<Unit> create(Object result, @NotNull Continuation<?> completion) {
        FollowersTotalUpdateContinuation continuation = new FollowersTotalUpdateContinuation(followersUpdate, (Continuation)completion);
        continuation.result = result;
        return (Continuation<Unit>)(Continuation)continuation;
    }

    @Override
    public java.lang.Object invoke(java.lang.Object value, java.lang.Object completion) {
        return ((FollowersTotalUpdateContinuation)(Object)create((SubscriptionsViewModel.State)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public java.lang.Object invokeSuspend(@NotNull java.lang.Object $result) {
        // Throws if the resume value is a failed Result; invoke passes Unit, so on that path it
        // returns normally.
        ResultKt.throwOnFailure($result);
        SubscriptionsViewModel.State state = (SubscriptionsViewModel.State)result;
        // Whatever kind of State comes in, a LoadedState goes out. The mask 119 is binary 1110111:
        // every bit is set except bit 3, which matches the fourth argument, the only one given a
        // real value. A count of 42 puts "42" there.
        return new SubscriptionsViewModel.State.LoadedState(SubscriptionsViewModel.UiModel.copy$default(state.uiModel, null,
                null, null, String.valueOf(followersUpdate.count),
                null, 0L, false, 119));
    }

}
