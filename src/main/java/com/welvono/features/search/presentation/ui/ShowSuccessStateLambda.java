package com.welvono.features.search.presentation.ui;

import com.welvono.app.cp3;
import com.welvono.app.hw;
import com.welvono.app.o01;
import com.welvono.app.p00;
import com.welvono.app.v6;
import com.welvono.app.yb3;

import org.jetbrains.annotations.NotNull;

@p00(c = "com.welvono.features.search.presentation.ui.SearchViewModel$handleAction$5", f = "SearchViewModel.kt", l = {}, m = "invokeSuspend")
public final class ShowSuccessStateLambda extends yb3 implements o01 {
    public Object state;

    public ShowSuccessStateLambda(hw<? super ShowSuccessStateLambda> completion) {
        super(2, (hw) completion);
    }

    @Override
    @NotNull
    public final hw<cp3> create(Object obj, @NotNull hw<?> completion) {
        // A new instance per call keeps state from leaking between calls.
        ShowSuccessStateLambda lambda = new ShowSuccessStateLambda((hw) completion);
        lambda.state = obj;
        return (hw<cp3>) (hw) lambda;
    }

    @Override
    public final Object invoke(Object obj, Object c) {
        // The argument must be a SearchViewModel.UiModel or the cast throws.
        return ((ShowSuccessStateLambda) (Object) create((SearchViewModel.UiModel) obj, (hw) c)).invokeSuspend(cp3.a);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        v6.E($result);
        final SearchViewModel.UiModel it = (SearchViewModel.UiModel) this.state;
        // Same flags as ShowLoadingStateLambda, but the last integer is 1599 rather than 1699.
        return SearchViewModel.UiModel.copy(it, null, null, false, false, null, null, true, false, false, 1599);
    }
}
