package com.welvono.app;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import kotlin.ResultKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Kotlin helpers for the Java callers: a view by id in a view tree, a state flow holding a value,
 * a shared flow, and the failure value of a result.
 */
public final class ChipzMappers2 {

    private ChipzMappers2() {
    }

    @Nullable
    public static View findViewByIdRecursive(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T> MutableStateFlow<T> wrapNullable(T value) {
        return StateFlowKt.MutableStateFlow(value);
    }

    /**
     * A shared flow with the given replay and extra buffer; a null overflow means SUSPEND. The
     * last argument is the mask of the Kotlin call's default arguments and is not used.
     */
    public static <T> MutableSharedFlow<T> createFlow(int replay, int extraBufferCapacity, @Nullable BufferOverflow onBufferOverflow, int defaults) {
        return SharedFlowKt.MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow != null ? onBufferOverflow : BufferOverflow.SUSPEND);
    }

    /** The value a continuation resumes with for a failure. */
    public static Object toFailure(Throwable error) {
        return ResultKt.createFailure(error);
    }
}
