/*
 * Suspend function from the current SearchViewModel.UiModel to a new one carrying the tab of the
 * ChangeTab action given at construction. Each invoke goes through create, which makes a fresh
 * instance holding the incoming model in state, and then runs invokeSuspend on it, so invocations
 * share no state.
 */
package com.welvono.features.search.presentation.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.welvono.app.v6;

import org.jetbrains.annotations.NotNull;

/**
 * Puts the selected tab into the UI model
 */
@DebugMetadata(c = "com.welvono.features.search.presentation.ui.SearchViewModel$handleChangeTab$2", f = "SearchViewModel.kt", l = {}, m = "invokeSuspend")
public final class SearchTabChangeStateLambda extends SuspendLambda implements Function2 {
    // Set by create; holds the UiModel passed to invoke.
    public Object state;
    public final SearchViewModel.ChangeTab tab;

    public SearchTabChangeStateLambda(SearchViewModel.ChangeTab tab, Continuation<? super SearchTabChangeStateLambda> completion) {
        super(2, (Continuation) completion);
        this.tab = tab;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> completion) {
        SearchTabChangeStateLambda lambda = new SearchTabChangeStateLambda(tab, (Continuation) completion);
        lambda.state = obj;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object obj, Object c) {
        // The cast to UiModel throws ClassCastException for any other first argument;
        // invokeSuspend starts with Unit as its result.
        return ((SearchTabChangeStateLambda) (Object) create((SearchViewModel.UiModel) obj, (Continuation) c)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        v6.E($result);
        final SearchViewModel.UiModel it = (SearchViewModel.UiModel) this.state;
        // Passes the ChangeTab's tab in the sixth value slot, together with mask 2015, to
        // UiModel.copy.
        return SearchViewModel.UiModel.copy(it, null, null, false, false, null, tab.tab, false, false, false, 2015);
    }
}
