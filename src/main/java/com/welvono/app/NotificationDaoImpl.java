/*
 * Room DAO over the reactions table. insert writes one ReactionsData row in a transaction and
 * returns its row id, and getCount reads one content's like count. Both run their SQL in a
 * Callable through CoroutinesRoom, so callers suspend while Room's executor does the work.
 */
package com.welvono.app;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room DAO of reactions.
 */
public final class NotificationDaoImpl extends NotificationDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<ReactionsData> __insertionAdapter;

    public NotificationDaoImpl(FeedDatabase database) {
        this.__db = database;
        this.__insertionAdapter = new EntityInsertionAdapter<ReactionsData>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means a conflicting row is replaced instead of failing the insert.
                return "INSERT OR REPLACE INTO `reactions` (`reactionId`,`contentId`,`count`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ReactionsData entity) {
                statement.bindLong(1, entity.getReactionId());
                statement.bindLong(2, entity.getContentId());
                // A null count is stored as SQL NULL, which getCount reads back as null.
                if (entity.getCount() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getCount());
                }
            }
        };
    }

    @Override
    public final Object insert(final Object obj, final Continuation<? super Long> continuation) {
        // The erased parameter is cast back, so an argument that is not ReactionsData throws
        // ClassCastException.
        final ReactionsData entity = (ReactionsData) obj;
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() {
                // The insert is committed only if setTransactionSuccessful runs; if the insert
                // throws, the transaction ends without it and rolls back.
                __db.beginTransaction();
                try {
                    long id = __insertionAdapter.insertAndReturnId(entity);
                    __db.setTransactionSuccessful();
                    return id;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object getCount(final long contentId, final Continuation<? super Integer> continuation) {
        // One bind argument, the content id: contentId 42 reads the count of the row with
        // reactionId 1 and contentId 42.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT count FROM reactions WHERE reactionId = 1 AND contentId = ?", 1);
        query.bindLong(1, contentId);
        return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor cursor = DBUtil.query(__db, query, false, null);
                try {
                    // No matching row and a NULL count both give null, so a missing like count is
                    // null rather than 0.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        return cursor.getInt(0);
                    }
                    return null;
                } finally {
                    // The cursor is closed and the query is released back to Room even when
                    // reading throws.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
