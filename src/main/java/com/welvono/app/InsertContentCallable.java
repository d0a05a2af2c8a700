/*
 * Wraps one insert in a Callable, so a caller can run it on another thread and read back the new
 * row id from call().
 */
package com.welvono.app;

import java.util.concurrent.Callable;

/**
 * Inserts one feed_item_element row in a transaction and returns its row id.
 */
public final class InsertContentCallable implements Callable<Long> {
    public final FeedItemElementDaoImpl dao;
    public final FeedItemElementData element;

    public InsertContentCallable(FeedItemElementDaoImpl dao, FeedItemElementData element) {
        this.dao = dao;
        this.element = element;
    }

    @Override
    public final Long call() {
        dao.__db.beginTransaction();
        // setTransactionSuccessful is reached only after a successful insert, and the finally
        // always ends the transaction, so a throwing insert leaves no partial change.
        try {
            long id = dao.__insertionAdapterOfFeedItemElementData.insertAndReturnId(element);
            dao.__db.setTransactionSuccessful();
            return id;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
