/*
 * Runs the content_likes queries on the feed database through Room's coroutine support: each
 * suspend method hands a Callable to CoroutinesRoom.execute, which runs it off the caller and
 * resumes the continuation with its result. Inserts go through an insert-or-replace adapter,
 * deletes through a delete adapter inside a transaction, and loadRange reads at most one row.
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
 * Room DAO of content_likes.
 */
public final class RangeLoaderImpl extends RangeLoader {
    public final RoomDatabase roomDatabase;
    public final EntityInsertionAdapter<PagedResult> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<PagedResult> deleteAdapter;

    public RangeLoaderImpl(FeedDatabase database) {
        this.roomDatabase = database;
        this.insertAdapter = new EntityInsertionAdapter<PagedResult>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that conflicts on a unique key be replaced instead of the
                // insert failing.
                return "INSERT OR REPLACE INTO `content_likes` (`contentId`,`userId`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PagedResult entity) {
                // Bind indexes are one-based and follow the column order in the statement:
                // contentId first, then userId.
                statement.bindLong(1, entity.getContentId());
                statement.bindLong(2, entity.getUserId());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<PagedResult>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `content_likes` WHERE `contentId` = ? AND `userId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PagedResult entity) {
                statement.bindLong(1, entity.getContentId());
                statement.bindLong(2, entity.getUserId());
            }
        };
    }

    @Override
    public final Object insert(final Object obj, final Continuation<? super Long> continuation) {
        // true asks Room to run the insert in a transaction context.
        return CoroutinesRoom.execute(roomDatabase, true, new InsertAndReturnIdCallable(this, (PagedResult) obj), continuation);
    }

    @Override
    public final Object delete(final PagedResult entity, final Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(roomDatabase, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                // The transaction makes the delete all or nothing; without
                // setTransactionSuccessful, endTransaction rolls it back.
                roomDatabase.beginTransaction();
                try {
                    // The count of deleted rows, 0 when no row matches both ids.
                    int count = deleteAdapter.handle(entity);
                    roomDatabase.setTransactionSuccessful();
                    return count;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object loadRange(final long userId, final long contentId, final Continuation<? super PagedResult> continuation) {
        // Takes a pooled query with two bind slots, given back to the pool in the finally below.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM content_likes WHERE userId = ? AND contentId = ?", 2);
        // Bound in the WHERE clause's order, userId first, the reverse of the adapters' order.
        query.bindLong(1, userId);
        query.bindLong(2, contentId);
        // false runs the read outside a transaction; the CancellationSignal lets Room stop the
        // query when the coroutine is cancelled.
        return CoroutinesRoom.execute(roomDatabase, false, new CancellationSignal(), new Callable<PagedResult>() {
            @Override
            public PagedResult call() {
                Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
                try {
                    // Only the first row is read; with no row the result is null, which the Kotlin
                    // side sees as PagedResult?.
                    if (cursor.moveToFirst()) {
                        return new PagedResult(cursor.getLong(cursor.getColumnIndexOrThrow("contentId")),
                                cursor.getLong(cursor.getColumnIndexOrThrow("userId")));
                    }
                    return null;
                } finally {
                    // Runs even when reading throws, so the cursor is always closed and the query
                    // returned to Room's pool.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
