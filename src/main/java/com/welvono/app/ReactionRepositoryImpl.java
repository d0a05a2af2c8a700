package com.welvono.app;

import kotlin.coroutines.Continuation;
import android.os.CancellationSignal;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

/**
 * Room-style access to the reaction table on the feed database.
 */
public final class ReactionRepositoryImpl extends ReactionRepository {
    public final LocalDatabase db;
    public final ReactionInsertionAdapter insertionAdapter;

    public ReactionRepositoryImpl(FeedDatabase feedDatabase) {
        this.db = feedDatabase;
        this.insertionAdapter = new ReactionInsertionAdapter(feedDatabase);
        new ReactionDeleteAdapter(feedDatabase);
        new ReactionUpdateAdapter(feedDatabase);
    }

    @Override
    public final Object saveReaction(Object obj, Continuation continuation) {
        ReactionData reactionData = (ReactionData) obj;
        // The write runs through execute with the callable; its result arrives through the
        // continuation.
        return RoomCoroutineRunner.execute(this.db, new SaveReactionCallable(this, reactionData), continuation);
    }

    @Override
    public final Object getReactionById(long id, ReactionLoadContinuation continuation) {
        // The query declares one argument; index 1 binds the id.
        PooledQuery acquire = PooledQuery.acquire(1, "SELECT * FROM reaction WHERE id = ?");
        acquire.bindLong(1, id);
        CancellationSignal signal = new CancellationSignal();
        return RoomCoroutineRunner.query(this.db, false, signal, new ReactionByIdCallable(this, acquire), continuation);
    }
}
