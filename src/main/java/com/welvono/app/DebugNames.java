package com.welvono.app;

public final class DebugNames {
    public static final int debugFlag;

    static {
        debugFlag = 0;

        // In both lookups, when ms2.a returns non-null for the result, a fixed coroutine class
        // name replaces it. Only debugFlag is kept as a field.
        Object callerResult;
        try {
               Class<?> className = Class.forName("com.welvono.chipz.cf");
               callerResult = className.getCanonicalName();
        } catch (Throwable th) {
               callerResult = v6.k(th);
        }
        String callerFrameClassName = (String) (ms2.a(callerResult) != null ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl" : callerResult);

        Object selfResult;
        try {
            String canonicalName = DebugNames.class.getCanonicalName();
            selfResult = canonicalName;
        } catch (Throwable th2) {
            selfResult = v6.k(th2);
        }
        String stackTraceElementPrefix = (String) (ms2.a(selfResult) != null ? "kotlinx.coroutines.internal.StackTraceRecoveryKt" : selfResult);
    }
}
