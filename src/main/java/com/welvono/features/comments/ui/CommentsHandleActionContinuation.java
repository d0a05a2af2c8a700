/*
 * Continuation that CommentsViewModel.handleAction uses to keep its progress across suspension
 * points. When suspended work finishes, invokeSuspend stores the outcome in result, marks label,
 * and calls the static handleAction again with this continuation. This lets the method continue
 * from where it stopped.
 */
package com.welvono.features.comments.ui;


import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.features.comments.ui.CommentsViewModel", f = "CommentsViewModel.kt", l = {240, 243, 293, 295, 381, 385, 389, 419, 423, 467, 471, 489, 499, 502}, m = "handleAction")
public final class CommentsHandleActionContinuation extends ContinuationImpl {
    public CommentsViewModel spilledViewModel;
    public Object spilledValue;
    public Object result;
    public int label;
    public final CommentsViewModel viewModel;

    public CommentsHandleActionContinuation(CommentsViewModel viewModel, Continuation<? super CommentsHandleActionContinuation> completion) {
        super((Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        // The resumed value is kept here for handleAction to read after re-entry.
        this.result = result;
        // Flags the label so handleAction resumes from the saved state
        this.label |= 0x80000000;
        // The action argument is null, so resumption depends on the state held in this
        // continuation.
        return CommentsViewModel.handleAction(this.viewModel, null, this);
    }
}
