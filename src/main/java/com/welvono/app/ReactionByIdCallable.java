/*
 * Runs a prepared Room query on the DAO's database and maps its first row to a ReactionData built
 * from the id, name and reactionUrl columns, or returns null when no row comes back. The query is
 * released once call ends, so each instance serves one call.
 */
package com.welvono.app;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * Reads one reaction by id, or null.
 */
public final class ReactionByIdCallable implements Callable<ReactionData> {
    public final ReactionRepositoryImpl dao;
    public final RoomSQLiteQuery query;

    public ReactionByIdCallable(ReactionRepositoryImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final ReactionData call() {
        Cursor cursor = DBUtil.query(dao.db, query, false, null);
        try {
            // Only the first row is read; any further rows are ignored.
            if (cursor.moveToFirst()) {
                return new ReactionData(
                        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
                        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "name")),
                        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "reactionUrl")));
            }
            return null;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
