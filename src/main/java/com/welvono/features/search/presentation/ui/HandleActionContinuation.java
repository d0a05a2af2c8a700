/*
 * Resumption object for SearchViewModel.handleAction: each resume stores the incoming value in
 * result and re-enters the static handleAction with a null first argument, the view model captured
 * at construction, and itself.
 */
package com.welvono.features.search.presentation.ui;


import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import org.jetbrains.annotations.NotNull;

/**
 * Actions handler continuation
 */
@DebugMetadata(c = "com.welvono.features.search.presentation.ui.SearchViewModel", f = "SearchViewModel.kt", l = {138, 149, 153, 165, 173, 180, 181, 182, 183, 184, 185, 186}, m = "handleAction")
public final class HandleActionContinuation extends ContinuationImpl {
    public SearchViewModel viewModel;
    public Object result;
    public int label;
    public final SearchViewModel initialViewModel;

    public HandleActionContinuation(SearchViewModel viewModel, Continuation<? super HandleActionContinuation> completion) {
        super((Continuation) completion);
        this.initialViewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Label keeps its low bits and gains the sign bit, e.g. 3 becomes 0x80000003, before
        // re-entry.
        this.label |= 0x80000000;
        return SearchViewModel.handleAction(null, this.initialViewModel, this);
    }
}
