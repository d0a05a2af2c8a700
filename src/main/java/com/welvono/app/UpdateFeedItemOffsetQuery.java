/*
 * Room shared statement that shifts one source's feed items down by one position. Bind 1 is the
 * source and bind 2 the first offset to move; for example, offset 3 moves rows at 3, 4 and 5 to 4,
 * 5 and 6.
 */
package com.welvono.app;

import androidx.room.SharedSQLiteStatement;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

public final class UpdateFeedItemOffsetQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "\n            UPDATE feed_item \n            SET currentOffset = currentOffset + 1\n            WHERE source = ? AND currentOffset >= ?\n        ";
    }

    public UpdateFeedItemOffsetQuery(FeedDatabase database) {
        super(database);
    }
}
