package com.welvono.features.search.presentation.ui;

import com.welvono.app.cp3;
import com.welvono.app.hw;
import com.welvono.app.o01;
import com.welvono.app.p00;
import com.welvono.app.v6;
import com.welvono.app.yb3;

import org.jetbrains.annotations.NotNull;

@p00(c = "com.welvono.features.search.presentation.ui.SearchViewModel$handleAction$3", f = "SearchViewModel.kt", l = {}, m = "invokeSuspend")
public final class ShowLoadingStateLambda extends yb3 implements o01 {
    public Object state;

    public ShowLoadingStateLambda(hw<? super ShowLoadingStateLambda> completion) {
        // The 2 matches the two arguments taken by invoke.
        super(2, (hw) completion);
    }

    @Override
    @NotNull
    public final hw<cp3> create(Object obj, @NotNull hw<?> completion) {
        // Each call gets a fresh instance, so state always holds the model given to this call.
        ShowLoadingStateLambda lambda = new ShowLoadingStateLambda((hw) completion);
        lambda.state = obj;
        return (hw<cp3>) (hw) lambda;
    }

    @Override
    public final Object invoke(Object obj, Object c) {
        // obj must be a SearchViewModel.UiModel; anything else throws ClassCastException.
        return ((ShowLoadingStateLambda) (Object) create((SearchViewModel.UiModel) obj, (hw) c)).invokeSuspend(cp3.a);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        v6.E($result);
        final SearchViewModel.UiModel it = (SearchViewModel.UiModel) this.state;
        // The flags match ShowSuccessStateLambda; only the last integer differs, 1699 here against
        // 1599.
        return SearchViewModel.UiModel.copy(it, null, null, false, false, null, null, true, false, false, 1699);
    }
}
