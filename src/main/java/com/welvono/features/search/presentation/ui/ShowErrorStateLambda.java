/*
 * Suspend function from the current SearchViewModel.UiModel to a copy that takes the values false,
 * true, true in its last three value slots under mask 1599. Each invoke calls create for a fresh
 * instance holding the incoming model, so separate invocations share no state.
 */
package com.welvono.features.search.presentation.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.welvono.app.v6;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.features.search.presentation.ui.SearchViewModel$handleAction$4", f = "SearchViewModel.kt", l = {}, m = "invokeSuspend")
public final class ShowErrorStateLambda extends SuspendLambda implements Function2 {
    public Object state;

    public ShowErrorStateLambda(Continuation<? super ShowErrorStateLambda> completion) {
        super(2, (Continuation) completion);
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> completion) {
        ShowErrorStateLambda lambda = new ShowErrorStateLambda((Continuation) completion);
        // Stores the model that invokeSuspend copies; invoke passes it here after casting it to
        // UiModel.
        lambda.state = obj;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object obj, Object c) {
        return ((ShowErrorStateLambda) (Object) create((SearchViewModel.UiModel) obj, (Continuation) c)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        v6.E($result);
        final SearchViewModel.UiModel it = (SearchViewModel.UiModel) this.state;
        // Same mask as ShowSuccessStateLambda, but the last three slots are false, true, true
        // instead of true, false, false.
        return SearchViewModel.UiModel.copy(it, null, null, false, false, null, null, false, true, true, 1599);
    }
}
