package com.welvono.features.search.presentation.ui;

import com.welvono.app.hw;
import com.welvono.app.iw;
import com.welvono.app.p00;

import org.jetbrains.annotations.NotNull;

/**
 * Actions handler continuation
 */
@p00(c = "com.welvono.features.search.presentation.ui.SearchViewModel", f = "SearchViewModel.kt", l = {138, 149, 153, 165, 173, 180, 181, 182, 183, 184, 185, 186}, m = "handleAction")
public final class HandleActionContinuation extends iw {
    public SearchViewModel viewModel;
    public Object result;
    public int label;
    public final SearchViewModel initialViewModel;

    public HandleActionContinuation(SearchViewModel viewModel, hw<? super HandleActionContinuation> completion) {
        super((hw) completion);
        this.initialViewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        this.label |= 0x80000000;
        // Re-enters handleAction with null as its first argument and the stored view model.
        return SearchViewModel.handleAction(null, this.initialViewModel, this);
    }
}
