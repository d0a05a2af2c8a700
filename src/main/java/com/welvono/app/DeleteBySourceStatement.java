/*
 * Deletes feed_item_element rows whose source begins with the bound text; LIKE also treats % and _
 * inside it as wildcards.
 */
package com.welvono.app;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteBySourceStatement extends SharedSQLiteStatement {
    public DeleteBySourceStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM feed_item_element WHERE source LIKE ? || '%'";
    }
}
