/*
 * Delete statement for BaseDatabaseDao that removes the mention_parameters row whose id equals the
 * bound entity's id.
 */
package com.welvono.app;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

public final class MentionParameterDeleteQuery extends BaseDatabaseDao<MentionParameters> {
    public MentionParameterDeleteQuery(FeedDatabase feedDatabase) {
        super(feedDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `mention_parameters` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, MentionParameters entity) {
        // Index 1 is the query's only placeholder; SQLite binding indexes start at 1.
        statement.bindLong(1, entity.id);
    }
}
