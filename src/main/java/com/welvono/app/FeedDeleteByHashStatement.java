/*
 * A reusable Room statement that deletes the one assets_data row whose id the caller binds to its
 * single placeholder.
 */
package com.welvono.app;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FeedDeleteByHashStatement extends SharedSQLiteStatement {
    public FeedDeleteByHashStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM assets_data WHERE id = ?";
    }
}
