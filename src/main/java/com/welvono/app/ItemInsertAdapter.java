/*
 * Room insert adapter for content_short_tag pairs; OR REPLACE swaps out a row that clashes on a
 * constraint instead of failing.
 */
package com.welvono.app;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ItemInsertAdapter extends EntityInsertionAdapter<ContentTagRef> {
    public ItemInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `content_short_tag` (`contentId`,`tagId`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, ContentTagRef entity) {
        // Binding order follows the column list: contentId goes to 1 and tagId to 2.
        statement.bindLong(1, entity.getContentId());
        statement.bindLong(2, entity.getTagId());
    }
}
