/*
 * Room data access for user_short_data rows in a FeedDatabase, exposed as suspending calls through
 * CoroutinesRoom. insert hands the row to UserShortDataInsertTransaction and runs it inside a
 * transaction. getById runs a one-row select and maps the first row to UserShortData2, or to null
 * when the id is absent.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

import java.util.concurrent.Callable;

public final class UserShortDataDao
        extends FeedEventDao {

    public final RoomDatabase database;
    /**
     * Created in the constructor with this DAO and the database.
     */
    public final UserShortDataInsertionAdapter insertionAdapter;
    public final LongListConverter codecUtils = LongListConverter.INSTANCE;

    public UserShortDataDao(FeedDatabase database) {
        this.database = database;
        this.insertionAdapter = new UserShortDataInsertionAdapter(this, database);
        new UserShortDataDeleter(database);
        new UserShortDataUpdateAdapter(this, database);
    }

    @Override
    public final Object insert(Object o, Continuation<? super Long> cVar) {
        UserShortData2 userShortData = (UserShortData2) o;
        return CoroutinesRoom.execute(
                this.database,
                true,
                new UserShortDataInsertTransaction(this, userShortData),
                cVar);
    }

    @Override
    public final Object getById(long id, Continuation<? super UserShortData2> d) {
        // One bind argument; the id goes to index 1 because SQLite arguments start at 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user_short_data WHERE id == ?", 1);
        query.bindLong(1, id);
        // Read-only and outside a transaction; the CancellationSignal lets Room cancel the query
        // if the calling coroutine is cancelled.
        return CoroutinesRoom.execute(
                this.database,
                false,
                new CancellationSignal(),
                new Callable<UserShortData2>() {
                    @Override
                    public UserShortData2 call() throws Exception {
                        Cursor cursorQueryAllRows = DBUtil.query(database, query, false, null);
                        try {
                            // Columns are found by name, so a schema missing any of them throws
                            // instead of misreading.
                            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQueryAllRows, "id");
                            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQueryAllRows, "nickName");
                            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQueryAllRows, "name");
                            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQueryAllRows, "avatar");
                            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQueryAllRows, "isSubscribed");
                            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQueryAllRows, "description");
                            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQueryAllRows, "profileBadges");
                            UserShortData2 userShortData2 = null;
                            // Only the first row is read; with no row the result stays null.
                            if (cursorQueryAllRows.moveToFirst()) {
                                long j = cursorQueryAllRows.getLong(columnIndexOrThrow);
                                String stringOrNull = cursorQueryAllRows.isNull(columnIndexOrThrow2) ? null : cursorQueryAllRows.getString(columnIndexOrThrow2);
                                String stringOrNull2 = cursorQueryAllRows.isNull(columnIndexOrThrow3) ? null : cursorQueryAllRows.getString(columnIndexOrThrow3);
                                String stringOrNull3 = cursorQueryAllRows.isNull(columnIndexOrThrow4) ? null : cursorQueryAllRows.getString(columnIndexOrThrow4);
                                // isSubscribed is stored as an integer, and any nonzero value
                                // means true.
                                boolean z = cursorQueryAllRows.getInt(columnIndexOrThrow5) != 0;
                                String stringOrNull4 = cursorQueryAllRows.isNull(columnIndexOrThrow6) ? null : cursorQueryAllRows.getString(columnIndexOrThrow6);
                                // The profileBadges text, or null, is parsed into a long list by
                                // LongListConverter.
                                userShortData2 = new UserShortData2(j, stringOrNull, stringOrNull2, stringOrNull3, z, stringOrNull4, LongListConverter.parseLongList(cursorQueryAllRows.isNull(columnIndexOrThrow7) ? null : cursorQueryAllRows.getString(columnIndexOrThrow7)));
                            }
                            return userShortData2;
                        } finally {
                            // The cursor is closed and the query returned to Room's pool even when
                            // reading throws, so the query cannot be used again.
                            cursorQueryAllRows.close();
                            query.release();
                        }
                    }
                },
                d);
    }
}
