/*
 * Carries the suspended state of SearchUsersViewModel.handleAction across suspensions: the pending
 * action, the model, the last result and the step label. invokeSuspend hands each resumption back
 * to handleAction, with this object as the continuation.
 */
package com.welvono.features.search.presentation.ui.users;


import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.features.search.presentation.ui.users.SearchUsersViewModel", f = "SearchUsersViewModel.kt", l = {125, 134, 138}, m = "handleAction")
public final class HandleActionContinuation extends ContinuationImpl {
    public SearchUsersViewModel.Action action;
    public SearchUsersViewModel savedModel;
    public Object result;
    public int label;
    public final SearchUsersViewModel viewModel;

    public HandleActionContinuation(SearchUsersViewModel searchUsersViewModel, Continuation<? super HandleActionContinuation> continuation2) {
        super((Continuation) continuation2);
        this.viewModel = searchUsersViewModel;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the low bits, which hold the step number, so the label marks
        // a resumption of this existing continuation.
        this.label |= Integer.MIN_VALUE;
        return SearchUsersViewModel.handleAction(this.viewModel, null, this);
    }
}
