/*
 * Inserts one PagedResult through the database's insert adapter inside a transaction and returns
 * the new row id as a Long.
 */
package com.welvono.app;

import java.util.concurrent.Callable;

public final class InsertAndReturnIdCallable implements Callable {
    public final RangeLoaderImpl database;
    public final PagedResult entity;

    public InsertAndReturnIdCallable(RangeLoaderImpl itemDatabase, PagedResult pagedResult) {
        this.database = itemDatabase;
        this.entity = pagedResult;
    }

    @Override
    public final Object call() {
        this.database.roomDatabase.beginTransaction();
        try {
            long insertAndReturnId = this.database.insertAdapter.insertAndReturnId(this.entity);
            // Reached only if the insert did not throw. Otherwise the endTransaction below runs
            // without it, and the insert is rolled back.
            this.database.roomDatabase.setTransactionSuccessful();
            return Long.valueOf(insertAndReturnId);
        } finally {
            this.database.roomDatabase.endTransaction();
        }
    }
}
