/*
 * Runs the query on the DAO's database and reads column 0 of the first row, then closes the cursor
 * and releases the query in finally.
 */
package com.welvono.app;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * Reads the single count of a COUNT query, or null.
 */
public final class CountChildItemsCallable implements Callable<Integer> {
    public final FeedItemElementDaoImpl dao;
    public final RoomSQLiteQuery query;

    public CountChildItemsCallable(FeedItemElementDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Integer call() {
        Cursor cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            // No row and a NULL in column 0 both give null rather than 0, so callers must handle
            // null.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getInt(0);
            }
            return null;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
