/*
 * A reusable Room UPDATE that sets source on feed_item_element rows. The new value is bound at 1
 * and the old value at 2.
 */
package com.welvono.app;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RenameSourceStatement extends SharedSQLiteStatement {
    public RenameSourceStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE feed_item_element SET source = ? WHERE source = ?";
    }
}
