/*
 * Room update adapter for content_short_tag; it finds the row by its contentId and tagId pair and
 * writes both columns again.
 */
package com.welvono.app;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ItemUpdateAdapter extends EntityDeletionOrUpdateAdapter<ContentTagRef> {
    public ItemUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `content_short_tag` SET `contentId` = ?,`tagId` = ? WHERE `contentId` = ? AND `tagId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, ContentTagRef entity) {
        // SET (1,2) and WHERE (3,4) take values from the same entity, so contentId 5 and tagId 7
        // set 5,7 where 5,7; OR ABORT makes a constraint clash fail the statement.
        statement.bindLong(1, entity.getContentId());
        statement.bindLong(2, entity.getTagId());
        statement.bindLong(3, entity.getContentId());
        statement.bindLong(4, entity.getTagId());
    }
}
