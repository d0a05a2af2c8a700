package com.welvono.features.search.presentation.ui;

import com.welvono.app.cp3;
import com.welvono.app.hw;
import com.welvono.app.o01;
import com.welvono.app.p00;
import com.welvono.app.v6;
import com.welvono.app.yb3;

import org.jetbrains.annotations.NotNull;

@p00(c = "com.welvono.features.search.presentation.ui.SearchViewModel$handleAction$4", f = "SearchViewModel.kt", l = {}, m = "invokeSuspend")
public final class ShowErrorStateLambda extends yb3 implements o01 {
    public Object state;

    public ShowErrorStateLambda(hw<? super ShowErrorStateLambda> completion) {
        super(2, (hw) completion);
    }

    @Override
    @NotNull
    public final hw<cp3> create(Object obj, @NotNull hw<?> completion) {
        // A new instance per call keeps the state of concurrent calls apart.
        ShowErrorStateLambda lambda = new ShowErrorStateLambda((hw) completion);
        lambda.state = obj;
        return (hw<cp3>) (hw) lambda;
    }

    @Override
    public final Object invoke(Object obj, Object c) {
        // A non-UiModel argument fails the cast before any copy is made.
        return ((ShowErrorStateLambda) (Object) create((SearchViewModel.UiModel) obj, (hw) c)).invokeSuspend(cp3.a);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        v6.E($result);
        final SearchViewModel.UiModel it = (SearchViewModel.UiModel) this.state;
        // Unlike the loading and success lambdas, the last two booleans here are true.
        return SearchViewModel.UiModel.copy(it, null, null, false, false, null, null, false, true, true, 1599);
    }
}
