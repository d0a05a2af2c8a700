package com.welvono.subscriptions.presentation;

import com.welvono.app.Continuation2;
import com.welvono.app.ChipzMappers2;
import com.welvono.app.DebugMetadata;
import com.welvono.app.Function2;
import com.welvono.app.SuspendLambda;
import com.welvono.app.Unit;
import com.welvono.platform.stdlib.ExceptionKt;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend lambda that maps the current State to an ErrorState for throwable. The uiModel from that
 * state is carried over unchanged.
 */
@DebugMetadata(c = "com.welvono.subscriptions.presentation.SubscriptionsViewModel$handleError$2", f = "SubscriptionsViewModel.kt", l = {}, m = "invokeSuspend")
public final class HandleErrorContinuation extends SuspendLambda implements Function2 {

    public final Throwable throwable;

    public final SubscriptionsViewModel viewModel;

    public HandleErrorContinuation(Throwable throwable, SubscriptionsViewModel viewModel, Continuation2<? super HandleErrorContinuation> completion) {
        super(2, (Continuation2)completion);
        this.throwable = throwable;
        this.viewModel = viewModel;
    }

    public java.lang.Object result;

    @Override
    @NotNull
    public final Continuation2<Unit> create(Object result, @NotNull Continuation2<?> completion) {
        // Each run gets a fresh instance bound to the incoming state. invokeSuspend reads that
        // state from result.
        HandleErrorContinuation continuation = new HandleErrorContinuation(throwable, viewModel, (Continuation2)completion);
        continuation.result = result;
        return (Continuation2<Unit>)(Continuation2)continuation;
    }

    @Override
    public java.lang.Object invoke(java.lang.Object value, java.lang.Object completion) {
        // value must be a SubscriptionsViewModel.State; anything else fails the cast.
        return ((HandleErrorContinuation)(Object)create((SubscriptionsViewModel.State)value, (Continuation2)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public java.lang.Object invokeSuspend(@NotNull java.lang.Object $result) {
        ChipzMappers2.throwOnFailure($result);
        SubscriptionsViewModel.UiModel uiModel = ((SubscriptionsViewModel.State)result).uiModel;
        String message;
        // Missing-connection errors show the localized fail_get string instead of the exception
        // text.
        if (ExceptionKt.isNoInternetConnectionException(throwable)) {
            message = viewModel.resourceResolver.getString(com.welvono.platform.strings.R.string.fail_get);
        } else {
            message = throwable.getMessage();
            // A null message becomes an empty string, so ErrorState always receives text.
            if (message == null) {
                message = "";
            }
        }
        return new SubscriptionsViewModel.State.ErrorState(uiModel, message);
    }

}
