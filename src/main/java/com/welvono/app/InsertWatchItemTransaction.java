/*
 * Wraps one insert through itemDao in a Callable, so a caller can run it off the calling thread
 * and get the row id back.
 */
package com.welvono.app;

import java.util.concurrent.Callable;

/**
 * Inserts one content_short_tag row in a transaction and returns its row id.
 */
public final class InsertWatchItemTransaction implements Callable<Long> {
    public final WatchListRepository dao;
    public final ContentTagRef item;

    public InsertWatchItemTransaction(WatchListRepository dao, ContentTagRef item) {
        this.dao = dao;
        this.item = item;
    }

    @Override
    public final Long call() {
        dao.database.beginTransaction();
        // If insertAndReturnId throws, the transaction is never marked successful, and the finally
        // still ends it, so nothing is kept.
        try {
            long id = dao.itemDao.insertAndReturnId(item);
            dao.database.setTransactionSuccessful();
            return id;
        } finally {
            dao.database.endTransaction();
        }
    }
}
