/*
 * Room-backed store for watch items in a FeedDatabase. insert runs an insert transaction through
 * CoroutinesRoom and suspends until it finishes.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

public final class WatchListRepository extends ContinuationBase {
    public final RoomDatabase database;
    public final ItemInsertAdapter itemDao;

    public WatchListRepository(FeedDatabase feedDatabase) {
        this.database = feedDatabase;
        this.itemDao = new ItemInsertAdapter(feedDatabase);
        new ItemDeleteAdapter(feedDatabase);
        new ItemUpdateAdapter(feedDatabase);
    }

    @Override
    public final Object insert(Object watchItem, Continuation<? super Long> continuation) {
        // Any argument that is not a ContentTagRef fails this cast with ClassCastException before
        // any database work.
        ContentTagRef entity = (ContentTagRef) watchItem;
        RoomDatabase roomDatabase = this.database;
        InsertWatchItemTransaction insertWatchItemTransaction = new InsertWatchItemTransaction(this, entity);
        // The true flag asks Room to run the work inside a transaction, off the calling thread.
        // Its result comes back to the continuation as a Long.
        return CoroutinesRoom.execute(roomDatabase, true, insertWatchItemTransaction, continuation);
    }
}
