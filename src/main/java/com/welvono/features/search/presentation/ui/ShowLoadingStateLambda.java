/*
 * Suspend function from the current SearchViewModel.UiModel to a copy that takes true, false,
 * false in its last three value slots under mask 1699. Each invoke builds a fresh instance through
 * create that holds the incoming model, so invocations share no state.
 */
package com.welvono.features.search.presentation.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.welvono.app.v6;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.features.search.presentation.ui.SearchViewModel$handleAction$3", f = "SearchViewModel.kt", l = {}, m = "invokeSuspend")
public final class ShowLoadingStateLambda extends SuspendLambda implements Function2 {
    public Object state;

    public ShowLoadingStateLambda(Continuation<? super ShowLoadingStateLambda> completion) {
        super(2, (Continuation) completion);
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> completion) {
        ShowLoadingStateLambda lambda = new ShowLoadingStateLambda((Continuation) completion);
        lambda.state = obj;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object obj, Object c) {
        // The cast to UiModel throws ClassCastException if invoke gets any other first argument;
        // Unit is the starting result.
        return ((ShowLoadingStateLambda) (Object) create((SearchViewModel.UiModel) obj, (Continuation) c)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        v6.E($result);
        final SearchViewModel.UiModel it = (SearchViewModel.UiModel) this.state;
        // Same value arguments as ShowSuccessStateLambda; only the mask differs, 1699 here against
        // 1599 there.
        return SearchViewModel.UiModel.copy(it, null, null, false, false, null, null, true, false, false, 1699);
    }
}
