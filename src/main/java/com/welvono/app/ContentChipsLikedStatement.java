/*
 * A reusable Room statement that sets isLiked on one content_chips_data row: bind the flag first,
 * then the row id.
 */
package com.welvono.app;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ContentChipsLikedStatement extends SharedSQLiteStatement {
    public ContentChipsLikedStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE content_chips_data SET isLiked = ? WHERE id = ?";
    }
}
