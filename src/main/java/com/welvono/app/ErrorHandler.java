/*
 * Abstract Throwable-to-Unit function whose subclasses also implement handleError for a given
 * error.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ErrorHandler implements Function1<Throwable, Unit> {
    public abstract void handleError(Throwable error);
}
