/*
 * A shared statement that moves one feed_item row, found by id, to a new currentOffset. The caller
 * binds the offset first and the id second.
 */
package com.welvono.app;

import androidx.room.SharedSQLiteStatement;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

public final class FeedItemOffsetAdapter extends SharedSQLiteStatement {
    public FeedItemOffsetAdapter(FeedDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE feed_item SET currentOffset = ? WHERE id = ?";
    }
}
