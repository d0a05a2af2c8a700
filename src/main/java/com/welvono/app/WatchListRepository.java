package com.welvono.app;

import kotlin.coroutines.Continuation;
import com.welvono.modules.feed.core.data.db.FeedDatabase;

public final class WatchListRepository extends ContinuationBase {
    public final RoomDatabase database;
    public final ItemInsertAdapter itemDao;

    /**
     * database and itemDao both come from the same FeedDatabase.
     */
    public WatchListRepository(FeedDatabase feedDatabase) {
        this.database = feedDatabase;
        this.itemDao = new ItemInsertAdapter(feedDatabase);
        new ItemDeleteAdapter(feedDatabase);
        new ItemUpdateAdapter(feedDatabase);
    }

    @Override
    public final Object insert(Object watchItem, Continuation continuation) {
        WatchItem entity = (WatchItem) watchItem;
        RoomDatabase roomDatabase = this.database;
        InsertWatchItemTransaction insertWatchItemTransaction = new InsertWatchItemTransaction(this, entity);
        // The insert runs through CoroutinesRoom.execute, using a transaction object that holds
        // this repository and the item.
        return CoroutinesRoom.execute(roomDatabase, insertWatchItemTransaction, continuation);
    }
}
