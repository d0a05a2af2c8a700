/*
 * Runs the query on the DAO's database and maps only its first row to a FeedItemData, built from
 * five columns through the constructor, with id set afterwards.
 */
package com.welvono.app;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.welvono.chipz.FeedItemDaoImpl;

import java.util.concurrent.Callable;

/**
 * Reads the first feed_item row of the query, or null.
 */
public final class ContentItemQueryCallable implements Callable<FeedItemData> {
    public final FeedItemDaoImpl dao;
    public final RoomSQLiteQuery query;

    public ContentItemQueryCallable(FeedItemDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final FeedItemData call() {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            FeedItemData result = null;
            // An empty result leaves result null, and any rows after the first are never read.
            if (cursor.moveToFirst()) {
                // source and batchId are nullable text columns, so their indexes are looked up
                // first for the isNull checks; a missing column throws.
                int source = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                int batchId = CursorUtil.getColumnIndexOrThrow(cursor, "batchId");
                result = new FeedItemData(
                        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "contentId")),
                        cursor.isNull(source) ? null : cursor.getString(source),
                        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "currentOffset")),
                        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "initPosition")),
                        cursor.isNull(batchId) ? null : cursor.getString(batchId));
                result.id = (cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "id")));
            }
            return result;
        } finally {
            cursor.close();
            // Both run on every path; releasing hands the query back to Room, so it must not be
            // used after call().
            query.release();
        }
    }
}
