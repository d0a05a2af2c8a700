package com.welvono.subscriptions.presentation;

import com.welvono.app.Continuation2;
import com.welvono.app.ChipzMappers2;
import com.welvono.app.DebugMetadata;
import com.welvono.app.Function2;
import com.welvono.app.SuspendLambda;
import com.welvono.app.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend lambda that turns the current State into a LoadedState. Only the followers total
 * changes, taken from the action.
 */
@DebugMetadata(c = "com.welvono.subscriptions.presentation.SubscriptionsViewModel$handleFollowersTotalUpdate$2", f = "SubscriptionsViewModel.kt", l = {}, m = "invokeSuspend")
public final class FollowersTotalUpdateContinuation extends SuspendLambda implements Function2 {

    public final SubscriptionsViewModel.Action.FollowersTotalUpdateAction followersUpdate;

    public FollowersTotalUpdateContinuation(SubscriptionsViewModel.Action.FollowersTotalUpdateAction followersUpdate,
                                            Continuation2<? super FollowersTotalUpdateContinuation> completion) {
        super(2, (Continuation2)completion);
        this.followersUpdate = followersUpdate;
    }

    public java.lang.Object result;

    @Override
    @NotNull
    public final Continuation2<Unit> create(Object result, @NotNull Continuation2<?> completion) {
        FollowersTotalUpdateContinuation continuation = new FollowersTotalUpdateContinuation(followersUpdate, (Continuation2)completion);
        continuation.result = result;
        return (Continuation2<Unit>)(Continuation2)continuation;
    }

    @Override
    public java.lang.Object invoke(java.lang.Object value, java.lang.Object completion) {
        return ((FollowersTotalUpdateContinuation)(Object)create((SubscriptionsViewModel.State)value, (Continuation2)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public java.lang.Object invokeSuspend(@NotNull java.lang.Object $result) {
        ChipzMappers2.throwOnFailure($result);
        SubscriptionsViewModel.State state = (SubscriptionsViewModel.State)result;
        // Mask 119 is binary 1110111, so every copy argument keeps its current value except the
        // fourth. That one is set to count as a plain decimal string, for example 1500 gives
        // "1500". The null, 0L and false placeholders are ignored.
        return new SubscriptionsViewModel.State.LoadedState(SubscriptionsViewModel.UiModel.copy$default(state.uiModel, null,
                null, null, String.valueOf(followersUpdate.count),
                null, 0L, false, 119));
    }

}
