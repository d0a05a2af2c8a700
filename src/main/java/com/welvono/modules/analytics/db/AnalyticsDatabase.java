/*
 * Room database for analytics that exposes two DAOs; Room supplies their implementations.
 */
package com.welvono.modules.analytics.db;

import com.welvono.app.AnalyticsDao;
import com.welvono.app.EventDao;
import androidx.room.RoomDatabase;

import org.jetbrains.annotations.NotNull;

public abstract class AnalyticsDatabase extends RoomDatabase {
    @NotNull
    public static final Companion Companion = new Companion();
    /**
     * Volatile, so an assigned value is seen across threads; nothing in this class assigns it.
     */
    public static volatile AnalyticsDatabase instance;

    @NotNull
    public abstract AnalyticsDao analyticsDao();

    @NotNull
    public abstract EventDao eventDao();

    public static final class Companion {
    }
}
