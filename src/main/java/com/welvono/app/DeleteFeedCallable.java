/*
 * Runs the DAO's shared upsertDao statement inside a transaction, with source bound as argument 1,
 * and returns Unit. If executeUpdateDelete throws, the transaction is not marked successful and
 * endTransaction rolls it back.
 */
package com.welvono.app;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvono.chipz.FeedItemDaoImpl;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Deletes the feed_item rows of every source that starts with the given source.
 */
public final class DeleteFeedCallable implements Callable<Unit> {
    public final FeedItemDaoImpl dao;
    public final String source;

    public DeleteFeedCallable(FeedItemDaoImpl dao, String source) {
        this.dao = dao;
        this.source = source;
    }

    @Override
    public final Unit call() {
        // The statement is acquired and bound before the transaction begins.
        SupportSQLiteStatement statement = dao.upsertDao.acquire();
        statement.bindString(1, source);
        dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
            // It is released after endTransaction on every path, so the shared statement is free
            // for reuse.
            dao.upsertDao.release(statement);
        }
    }
}
