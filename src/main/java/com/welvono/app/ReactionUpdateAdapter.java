/*
 * Room-style update adapter for the reactions table. It supplies the UPDATE statement and binds
 * one ReactionsData to its five placeholders.
 */
package com.welvono.app;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

public final class ReactionUpdateAdapter extends BaseDatabaseDao<ReactionsData> {
    public ReactionUpdateAdapter(FeedDatabase feedDatabase) {
        super(feedDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `reactions` SET `reactionId` = ?,`contentId` = ?,`count` = ? WHERE `reactionId` = ? AND `contentId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, ReactionsData entity) {
        statement.bindLong(1, entity.getReactionId());
        statement.bindLong(2, entity.getContentId());
        // A null count is written as SQL NULL instead of being unboxed, which would throw.
        if (entity.getCount() == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, entity.getCount());
        }
        // Placeholders 4 and 5 repeat the ids for the WHERE clause, so the key columns of the
        // matched row are rewritten with their own values.
        statement.bindLong(4, entity.getReactionId());
        statement.bindLong(5, entity.getContentId());
    }
}
