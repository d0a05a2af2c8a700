package com.welvono.features.search.presentation.ui;

import com.welvono.app.cp3;
import com.welvono.app.hw;
import com.welvono.app.o01;
import com.welvono.app.p00;
import com.welvono.app.v6;
import com.welvono.app.yb3;

import org.jetbrains.annotations.NotNull;

/**
 * Puts the selected tab into the UI model
 */
@p00(c = "com.welvono.features.search.presentation.ui.SearchViewModel$handleChangeTab$2", f = "SearchViewModel.kt", l = {}, m = "invokeSuspend")
public final class SearchTabChangeStateLambda extends yb3 implements o01 {
    public Object state;
    public final SearchViewModel.ChangeTab tab;

    // tab is kept across create, so every copy applies the same selected tab.
    public SearchTabChangeStateLambda(SearchViewModel.ChangeTab tab, hw<? super SearchTabChangeStateLambda> completion) {
        super(2, (hw) completion);
        this.tab = tab;
    }

    @Override
    @NotNull
    public final hw<cp3> create(Object obj, @NotNull hw<?> completion) {
        // The tab is passed on explicitly; only state is reset for the new call.
        SearchTabChangeStateLambda lambda = new SearchTabChangeStateLambda(tab, (hw) completion);
        lambda.state = obj;
        return (hw<cp3>) (hw) lambda;
    }

    @Override
    public final Object invoke(Object obj, Object c) {
        return ((SearchTabChangeStateLambda) (Object) create((SearchViewModel.UiModel) obj, (hw) c)).invokeSuspend(cp3.a);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        v6.E($result);
        final SearchViewModel.UiModel it = (SearchViewModel.UiModel) this.state;
        // A null tab throws NullPointerException here when tab.tab is read.
        return SearchViewModel.UiModel.copy(it, null, null, false, false, null, tab.tab, false, false, false, 2015);
    }
}
