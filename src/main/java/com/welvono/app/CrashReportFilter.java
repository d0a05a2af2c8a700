/*
 * File-name filter that hands each check to one of two CrashlyticsReportPersistence predicates,
 * picked by an integer fixed at construction.
 */
package com.welvono.app;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

public final class CrashReportFilter implements FilenameFilter {
    public final int filterType;

    public CrashReportFilter(int n) {
        this.filterType = n;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        // A filterType of 0 selects b; every other value, negatives included, selects d.
        switch (this.filterType) {
            case 0:
                return CrashlyticsReportPersistence.b(file, str);
            default:
                return CrashlyticsReportPersistence.d(file, str);
        }
    }
}
