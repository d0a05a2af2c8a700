/*
 * Receiver of values: emit takes one value and a continuation and may suspend before returning.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

public interface FlowCollector<T> {

    Object emit(T value, @NotNull Continuation<? super Unit> continuation);
}
