/*
 * Room data access for reactions in the feed database. insert runs a save callable in a
 * transaction on a coroutine and yields a Long. getReactionById runs a one-parameter query for a
 * single id as a cancellable read.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

public final class ReactionRepositoryImpl extends BadgeDao {
    public final RoomDatabase db;
    public final ReactionInsertionAdapter insertionAdapter;

    public ReactionRepositoryImpl(FeedDatabase feedDatabase) {
        this.db = feedDatabase;
        this.insertionAdapter = new ReactionInsertionAdapter(feedDatabase);
        new ReactionDeleteAdapter(feedDatabase);
        new ReactionUpdateAdapter(feedDatabase);
    }

    @Override
    public final Object insert(Object obj, Continuation<? super Long> continuation) {
        // The argument arrives as Object and is cast; anything not a ReactionData throws
        // ClassCastException before the database is touched.
        ReactionData reactionData = (ReactionData) obj;
        return CoroutinesRoom.execute(this.db, true, new SaveReactionCallable(this, reactionData), continuation);
    }

    @Override
    public final Object getReactionById(long id, Continuation<? super ReactionData> continuation) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM reaction WHERE id = ?", 1);
        // Binds the id to the query's only placeholder, index 1.
        acquire.bindLong(1, id);
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(this.db, false, signal, new ReactionByIdCallable(this, acquire), continuation);
    }
}
