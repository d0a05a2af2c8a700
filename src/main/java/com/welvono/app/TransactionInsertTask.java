/*
 * Callable that inserts a list of feed entities through FeedStore's insertion adapter inside one
 * database transaction and returns Unit.
 */
package com.welvono.app;

import kotlin.Unit;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class TransactionInsertTask implements Callable {
    public final FeedStore store;
    public final List items;
    public TransactionInsertTask(FeedStore feedStore, List list) {
        this.store = feedStore;
        this.items = list;
    }

    @Override
    public final Object call() {
        FeedStore feedStore = this.store;
        List list = this.items;
        feedStore.__db.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped, and endTransaction in the
            // finally block then rolls back the whole batch.
            feedStore.__insertionAdapterOfFeedEntity.insert(list);
            feedStore.__db.setTransactionSuccessful();
            Unit unit = Unit.INSTANCE;
            return unit;
        } finally {
            feedStore.__db.endTransaction();
        }
    }
}
