/*
 * FlowCollector accepting any value, whose emit throws a NullPointerException instead of
 * returning, so the first emitted value ends collection.
 */
package com.welvono.app;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

public final class UnimplementedFlow implements FlowCollector<Object> {
    public UnimplementedFlow() {
    }

    @Override
    public final Object emit(Object obj, @NotNull Continuation<? super Unit> continuation) {
        throw null;
    }
}
