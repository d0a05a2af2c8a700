/*
 * Coroutine body that reports whether the tooltip was shown, reading the boolean under
 * "tooltip_shown" from the repository's preferences, with false when the key is absent.
 */
package com.welvono.app;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.modules.tooltip.data.AnswerButtonTooltipRepository$readTooltipShown$2", f = "AnswerButtonTooltipRepository.kt", l = {}, m = "invokeSuspend")
public final class ReadTooltipShownContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final TooltipPrefs repository;

    public ReadTooltipShownContinuation(TooltipPrefs tooltipPrefs, Continuation<? super ReadTooltipShownContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.repository = tooltipPrefs;
    }

    // Builds a fresh instance bound to the given continuation, so each run has its own state. The
    // first argument is not used.
    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ReadTooltipShownContinuation(this.repository, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReadTooltipShownContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        // A failed Result passed in is rethrown here, before any preference is read.
        ResultKt.throwOnFailure(obj);
        // The primitive boolean is boxed to Boolean as the coroutine's result.
        return this.repository.getPrefs().getBoolean("tooltip_shown", false);
    }
}
