/*
 * Deletes rows by id from the user_short_data table of the FeedDatabase. createQuery supplies the
 * parameterised DELETE, and bind fills its one placeholder.
 */
package com.welvono.app;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

public final class UserShortDataDeleter extends BaseDatabaseDao<UserShortData2> {
    public UserShortDataDeleter(FeedDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `user_short_data` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, UserShortData2 entity) {
        // The index starts at 1 in SQLite binding, and the entity id fills the single placeholder.
        statement.bindLong(1, entity.getId());
    }
}
