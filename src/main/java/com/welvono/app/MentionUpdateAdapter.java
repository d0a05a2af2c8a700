/*
 * Room update adapter for mention rows: bind fills createQuery's five placeholders, and the fifth
 * is the key of the row to update.
 */
package com.welvono.app;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class MentionUpdateAdapter extends EntityDeletionOrUpdateAdapter<MentionData> {
    public MentionUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT stops this statement on a constraint clash and undoes its change.
        return "UPDATE OR ABORT `mention` SET `contentId` = ?,`nickname` = ?,`userId` = ?,`id` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, MentionData entity) {
        statement.bindLong(1, entity.getContentId());
        statement.bindString(2, entity.getNickname());
        if (entity.getUserId() == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, entity.getUserId());
        }
        // Position fills both the new id and the WHERE key, so a row keeps its id: position 7
        // rewrites the row whose id is 7.
        statement.bindLong(4, entity.position);
        statement.bindLong(5, entity.position);
    }
}
