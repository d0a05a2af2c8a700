/*
 * Coroutine body that maps the Throwable captured at construction to an error state that keeps the
 * current ui model. invoke builds a fresh instance through create, which stores the incoming State
 * in the result field, then runs invokeSuspend at once. The body returns its state without
 * suspending. The captured view model is used only for its resource resolver.
 */
package com.welvono.subscriptions.presentation;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.welvono.app.ChipzMappers2;
import com.welvono.platform.stdlib.ExceptionKt;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.subscriptions.presentation.SubscriptionsViewModel$handleError$2", f = "SubscriptionsViewModel.kt", l = {}, m = "invokeSuspend")
public final class HandleErrorContinuation extends SuspendLambda implements Function2 {

    public final Throwable throwable;

    public final SubscriptionsViewModel viewModel;

    public HandleErrorContinuation(Throwable throwable, SubscriptionsViewModel viewModel, Continuation<? super HandleErrorContinuation> completion) {
        super(2, (Continuation)completion);
        this.throwable = throwable;
        this.viewModel = viewModel;
    }

    // Filled by create; invokeSuspend casts it to State, so it must be set before the body runs.
    public java.lang.Object result;

    @Override
    @NotNull
    public final Continuation<Unit> create(Object result, @NotNull Continuation<?> completion) {
        HandleErrorContinuation continuation = new HandleErrorContinuation(throwable, viewModel, (Continuation)completion);
        continuation.result = result;
        return (Continuation<Unit>)(Continuation)continuation;
    }

    @Override
    public java.lang.Object invoke(java.lang.Object value, java.lang.Object completion) {
        return ((HandleErrorContinuation)(Object)create((SubscriptionsViewModel.State)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public java.lang.Object invokeSuspend(@NotNull java.lang.Object $result) {
        ResultKt.throwOnFailure($result);
        // Only the ui model of the incoming state is kept; whether it was loading, loaded or
        // already an error does not matter.
        SubscriptionsViewModel.UiModel uiModel = ((SubscriptionsViewModel.State)result).uiModel;
        String message;
        // A missing connection gets the localized fail_get text from the view model's resource
        // resolver instead of the exception's own message.
        if (ExceptionKt.isNoInternetConnectionException(throwable)) {
            message = viewModel.resourceResolver.getString(com.welvono.platform.strings.R.string.fail_get);
        } else {
            message = throwable.getMessage();
            // A throwable without a message yields an empty string, so ErrorState never receives a
            // null message from this body.
            if (message == null) {
                message = "";
            }
        }
        return new SubscriptionsViewModel.State.ErrorState(uiModel, message);
    }

}
