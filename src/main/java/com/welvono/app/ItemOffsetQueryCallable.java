package com.welvono.app;

import androidx.room.RoomSQLiteQuery;

import com.welvono.chipz.FeedItemDaoImpl;

import java.util.concurrent.Callable;

/**
 * Reads the feed_item row at an offset of a source, or null.
 */
public final class ItemOffsetQueryCallable implements Callable<FeedItemData> {
    public final FeedItemDaoImpl dao;
    public final RoomSQLiteQuery query;

    public ItemOffsetQueryCallable(FeedItemDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final FeedItemData call() {
        return new ContentItemQueryCallable(dao, query).call();
    }
}
