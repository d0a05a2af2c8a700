package com.welvono.subscriptions.presentation;

import com.welvono.app.Continuation2;
import com.welvono.app.ChipzMappers2;
import com.welvono.app.DebugMetadata;
import com.welvono.app.Function2;
import com.welvono.app.SuspendLambda;
import com.welvono.app.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend lambda that turns the current State into a LoadedState. Only the following total
 * changes, taken from the action.
 */
@DebugMetadata(c = "com.welvono.subscriptions.presentation.SubscriptionsViewModel$handleFollowingTotalUpdate$2", f = "SubscriptionsViewModel.kt", l = {}, m = "invokeSuspend")
public final class FollowingTotalUpdateContinuation extends SuspendLambda implements Function2 {

    public final SubscriptionsViewModel.Action.FollowingTotalUpdateAction followingUpdate;

    public FollowingTotalUpdateContinuation(SubscriptionsViewModel.Action.FollowingTotalUpdateAction followingUpdate, Continuation2<? super FollowingTotalUpdateContinuation> completion) {
        super(2, (Continuation2)completion);
        this.followingUpdate = followingUpdate;
    }

    public java.lang.Object result;

    @Override
    @NotNull
    public final Continuation2<Unit> create(Object result, @NotNull Continuation2<?> completion) {
        FollowingTotalUpdateContinuation continuation = new FollowingTotalUpdateContinuation(followingUpdate, (Continuation2)completion);
        continuation.result = result;
        return (Continuation2<Unit>)(Continuation2)continuation;
    }

    @Override
    public java.lang.Object invoke(java.lang.Object value, java.lang.Object completion) {
        return ((FollowingTotalUpdateContinuation)(Object)create((SubscriptionsViewModel.State)value, (Continuation2)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public java.lang.Object invokeSuspend(@NotNull java.lang.Object $result) {
        ChipzMappers2.throwOnFailure($result);
        SubscriptionsViewModel.State state = (SubscriptionsViewModel.State)result;
        // Mask 111 is binary 1101111, so only the fifth copy argument is taken: the following
        // count as a plain decimal string, such as "1500". All other fields keep their current
        // values.
        return new SubscriptionsViewModel.State.LoadedState(SubscriptionsViewModel.UiModel.copy$default(state.uiModel, null,
                null, null, null,
                String.valueOf(followingUpdate.count), 0L, false, 111));
    }

}
