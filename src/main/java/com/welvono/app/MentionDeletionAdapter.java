/*
 * Room delete adapter for mention rows: createQuery gives the statement, and bind fills its one
 * placeholder for each entity.
 */
package com.welvono.app;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class MentionDeletionAdapter extends EntityDeletionOrUpdateAdapter<MentionData> {
    public MentionDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `mention` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, MentionData entity) {
        // The WHERE key is id, and the insert adapter stores the entity's position in that column.
        statement.bindLong(1, entity.position);
    }
}
