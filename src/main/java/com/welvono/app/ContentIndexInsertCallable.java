/*
 * Wraps insertAndReturnId in begin, mark-successful and end calls on the DAO's database.
 */
package com.welvono.app;

import com.welvono.chipz.FeedItemDaoImpl;

import java.util.concurrent.Callable;

/**
 * Inserts one feed_item row in a transaction and returns its row id.
 */
public final class ContentIndexInsertCallable implements Callable<Long> {
    public final FeedItemDaoImpl dao;
    public final FeedItemData item;

    public ContentIndexInsertCallable(FeedItemDaoImpl dao, FeedItemData item) {
        this.dao = dao;
        this.item = item;
    }

    @Override
    public final Long call() {
        dao.database.beginTransaction();
        try {
            long id = dao.insertDao.insertAndReturnId(item);
            // The transaction is marked successful only after the insert returns; if it throws,
            // endTransaction in finally rolls the insert back and the exception reaches the
            // caller.
            dao.database.setTransactionSuccessful();
            return id;
        } finally {
            dao.database.endTransaction();
        }
    }
}
