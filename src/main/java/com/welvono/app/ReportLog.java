/*
 * Records error and message text as keys in the shared static PendingRequestKeys.keys set. The
 * throwable is ignored, and a repeated string is stored only once.
 */
package com.welvono.app;

import java.util.HashSet;

public final class ReportLog {
    public static PendingRequestKeys tracker = new PendingRequestKeys();

    public static void recordError(String str, Throwable th) {
        // getClass only null-checks the tracker, since the set itself is static.
        ReportLog.tracker.getClass();
        HashSet hashSet = PendingRequestKeys.keys;
        if (!hashSet.contains(str)) {
            hashSet.add(str);
        }
    }

    public static void recordMessage(String str) {
        ReportLog.tracker.getClass();
        HashSet hashSet = PendingRequestKeys.keys;
        if (!hashSet.contains(str)) {
            hashSet.add(str);
        }
    }

    public static void flush() {
        // Only null-checks the tracker and has no other effect.
        tracker.getClass();
    }
}
