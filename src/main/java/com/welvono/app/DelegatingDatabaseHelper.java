package com.welvono.app;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * An open helper that hands on to another one, which getOpenHelper returns.
 */
public interface DelegatingDatabaseHelper {
    SupportSQLiteOpenHelper getOpenHelper();
}
