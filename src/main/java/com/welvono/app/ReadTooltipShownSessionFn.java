/*
 * Coroutine body that reads a boolean flag from the tooltip shared-preferences file through the
 * repository's context. create builds a fresh instance bound to the same repository and a new
 * continuation. invoke creates one and runs invokeSuspend at once. That body never suspends and
 * returns the flag boxed, or false when the key is absent.
 */
package com.welvono.app;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.modules.tooltip.data.AnswerButtonTooltipRepository$readTooltipShownOnCurrentSession$2", f = "AnswerButtonTooltipRepository.kt", l = {}, m = "invokeSuspend")
public final class ReadTooltipShownSessionFn extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TooltipPrefs repository;

    public ReadTooltipShownSessionFn(TooltipPrefs answerButtonTooltipRepository2, Continuation<? super ReadTooltipShownSessionFn> continuation) {
        super(2, (Continuation) continuation);
        repository = answerButtonTooltipRepository2;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ReadTooltipShownSessionFn(repository, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ReadTooltipShownSessionFn) (Object) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        // The body rethrows a failed resumed result before reading any preferences.
        ResultKt.throwOnFailure(result);
        // A key that has never been written reads as false.
        return repository.getContext().getSharedPreferences("user.answer_button_tooltip", 0).getBoolean("tooltip_shown_on_current_session", false);
    }
}
