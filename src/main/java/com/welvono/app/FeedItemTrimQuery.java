package com.welvono.app;

import androidx.room.SharedSQLiteStatement;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

public final class FeedItemTrimQuery extends SharedSQLiteStatement {
    public FeedItemTrimQuery(FeedDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // The limit is the bound source's count minus 3: with 10 rows of that source, the 7
        // lowest-currentOffset rows go. Below 3 rows the limit is clamped to 0, so nothing goes.
        return "\n            DELETE FROM feed_item\n            WHERE id IN (\n                SELECT id FROM feed_item\n                WHERE source = ?1\n                ORDER BY currentOffset\n                LIMIT MAX((SELECT COUNT(id) FROM feed_item WHERE source = ?1) - 3, 0)\n            )\n        ";
    }
}
