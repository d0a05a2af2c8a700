/*
 * A reusable Room statement that empties the assets_data table when run; it holds on to the
 * FeedStore it was built with.
 */
package com.welvono.app;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FeedDeleteAllStatement extends SharedSQLiteStatement {
    public final FeedStore dao;

    public FeedDeleteAllStatement(FeedStore dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM assets_data";
    }
}
