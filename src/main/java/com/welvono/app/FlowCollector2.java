/*
 * Collects a flow while discarding every value: emit returns Unit at once without suspending, and
 * INSTANCE is a shared stateless collector.
 */
package com.welvono.app;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

/** A {@link FlowCollector} that ignores every emitted value. */
public final class FlowCollector2 implements FlowCollector<Object> {

   @NotNull
   public final static FlowCollector2 INSTANCE = new FlowCollector2();

   @Override
   public final Object emit(Object value, @NotNull Continuation<? super Unit> $completion) {
      return Unit.INSTANCE;
   }
}
