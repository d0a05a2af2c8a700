/*
 * A reusable Room statement that sets one content row's like count and liked flag by id. The
 * caller binds likeCount, isLiked and id as parameters 1, 2 and 3.
 */
package com.welvono.app;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ContentChipsCountStatement extends SharedSQLiteStatement {
    public ContentChipsCountStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE content_chips_data SET likeCount = ?, isLiked = ? WHERE id = ?";
    }
}
