/*
 * Declares a Kotlin suspending call that registers an app context request and completes through
 * the passed continuation.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import com.welvono.platform.services.models.RegisterAppContextRequest;

import org.jetbrains.annotations.NotNull;

public interface AnalyticsRegister {
   /**
    * The Object return and trailing Continuation follow Kotlin's compiled form of a suspend
    * function.
    */
   Object registerAppContext(@NotNull RegisterAppContextRequest request, @NotNull Continuation<? super Unit> continuation);
}
