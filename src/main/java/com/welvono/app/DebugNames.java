/*
 * The static initializer resolves two class names, each from a class's canonical name with a fixed
 * fallback string when the lookup throws. debugFlag is always 0, and both names are kept only in
 * local variables.
 */
package com.welvono.app;

public final class DebugNames {
    public static final int debugFlag;

    static {
        debugFlag = 0;

        Object callerResult;
        try {
               Class<?> className = Class.forName("com.welvono.chipz.cf");
               callerResult = className.getCanonicalName();
        } catch (Throwable th) {
               callerResult = kotlin.ResultKt.createFailure(th);
        }
        // A failed Class.forName lookup produces a Result failure, so the fixed fallback name is
        // used.
        String callerFrameClassName = (String) (callerResult instanceof kotlin.Result.Failure ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl" : callerResult);

        Object selfResult;
        try {
            String canonicalName = DebugNames.class.getCanonicalName();
            selfResult = canonicalName;
        } catch (Throwable th2) {
            selfResult = kotlin.ResultKt.createFailure(th2);
        }
        String stackTraceElementPrefix = (String) (selfResult instanceof kotlin.Result.Failure ? "kotlinx.coroutines.internal.StackTraceRecoveryKt" : selfResult);
    }
}
