/*
 * A reusable Room statement that sets source on every feed_item_element row with a given
 * internalParentId. Bind the new source as argument 1 and the parent id as argument 2.
 */
package com.welvono.app;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateParentSourceStatement extends SharedSQLiteStatement {
    public final FeedItemElementDaoImpl dao;

    public UpdateParentSourceStatement(FeedItemElementDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "UPDATE feed_item_element SET source = ? WHERE internalParentId = ?";
    }
}
