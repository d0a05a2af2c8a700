package com.welvono.app;

import androidx.room.SharedSQLiteStatement;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

public final class FeedItemTrimQuery extends SharedSQLiteStatement {
    public FeedItemTrimQuery(FeedDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // The limit is the whole table's count minus 3: with 10 rows, up to 7 lowest-currentOffset
        // rows of the bound source go. Below 3 rows the limit is negative, which SQLite treats as
        // no limit.
        return "\n            DELETE FROM feed_item\n            WHERE id IN (\n                SELECT id FROM feed_item\n                WHERE source = ?\n                ORDER BY currentOffset\n                LIMIT (SELECT COUNT(id) FROM feed_item) - 3\n            )\n        ";
    }
}
