/*
 * Deletes rows by id from the content_chips_data table of the FeedDatabase. createQuery supplies
 * the parameterised DELETE, and bind fills its single placeholder.
 */
package com.welvono.app;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

public final class ContentChipsDataDeleter extends BaseDatabaseDao<ContentChipzData> {
    public ContentChipsDataDeleter(FeedDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `content_chips_data` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, ContentChipzData entity) {
        // SQLite binding indices start at 1, so the entity's id fills the only placeholder.
        statement.bindLong(1, entity.getId());
    }
}
