package com.welvono.app;

import org.jetbrains.annotations.NotNull;

/**
 * Coroutine body that reads tooltip_shown_on_current_session from the user.answer_button_tooltip
 * preferences. It returns false when the key is absent.
 */
@CoroutineDebugInfo(c = "com.welvono.modules.tooltip.data.AnswerButtonTooltipRepository$readTooltipShownOnCurrentSession$2", f = "AnswerButtonTooltipRepository.kt", l = {}, m = "invokeSuspend")
public final class ReadTooltipShownSessionFn extends SuspendBlock implements BinaryFunction {
    public final TooltipPrefs repository;

    public ReadTooltipShownSessionFn(TooltipPrefs answerButtonTooltipRepository2, Continuation2<? super ReadTooltipShownSessionFn> continuation) {
        super(2, (Continuation2) continuation);
        repository = answerButtonTooltipRepository2;
    }

    @Override
    @NotNull
    public final Continuation2<UnitValue> create(Object obj, @NotNull Continuation2<?> continuation) {
        return (Continuation2<UnitValue>) (Continuation2) new ReadTooltipShownSessionFn(repository, (Continuation2) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each invoke builds a fresh instance through create, so separate runs never share state.
        return ((ReadTooltipShownSessionFn) (Object) create(coroutineScope, (Continuation2) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        SharedHelpers.throwOnFailure(result);
        // Mode 0 is Context.MODE_PRIVATE.
        return repository.context.getSharedPreferences("user.answer_button_tooltip", 0).getBoolean("tooltip_shown_on_current_session", false);
    }
}
