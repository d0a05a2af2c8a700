/*
 * Room delete adapter for content_short_tag rows; it matches on both contentId and tagId, so it
 * removes only that exact pair.
 */
package com.welvono.app;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ItemDeleteAdapter extends EntityDeletionOrUpdateAdapter<ContentTagRef> {
    public ItemDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `content_short_tag` WHERE `contentId` = ? AND `tagId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, ContentTagRef entity) {
        // Placeholders are 1-based: contentId binds to 1 and tagId to 2, in the order the WHERE
        // clause names them.
        statement.bindLong(1, entity.getContentId());
        statement.bindLong(2, entity.getTagId());
    }
}
