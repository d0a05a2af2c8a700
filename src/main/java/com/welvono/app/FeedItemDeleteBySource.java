/*
 * Reusable Room statement that deletes feed items whose source begins with the bound value.
 */
package com.welvono.app;

import androidx.room.SharedSQLiteStatement;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

public final class FeedItemDeleteBySource extends SharedSQLiteStatement {

    @Override
    public String createQuery() {
        // Any % or _ inside the bound value still acts as a wildcard.
        return "\n            DELETE FROM feed_item\n            WHERE source LIKE ? || '%'\n        ";
    }

    public FeedItemDeleteBySource(FeedDatabase feedDatabase) {
        super(feedDatabase);
    }
}
