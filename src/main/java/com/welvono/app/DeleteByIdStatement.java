/*
 * A reusable Room statement that deletes the feed_item_element row whose id is bound as its only
 * argument.
 */
package com.welvono.app;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByIdStatement extends SharedSQLiteStatement {
    public DeleteByIdStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM feed_item_element WHERE id = ?";
    }
}
