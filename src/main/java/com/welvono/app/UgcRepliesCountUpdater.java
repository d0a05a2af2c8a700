/*
 * Update adapter that writes one ContentRepliesData row to the ugc_replies_count_data table,
 * matched by id. createQuery supplies SQL with six placeholders, and bind fills them from the
 * entity. The id is bound twice: once as the new value and once in the WHERE clause.
 */
package com.welvono.app;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

public final class UgcRepliesCountUpdater extends BaseDatabaseDao<ContentRepliesData> {
    public UgcRepliesCountUpdater(FeedDatabase database) {
        super(database);
    }

    @Override // com.welvono.app.BaseDatabaseDao
    public final String createQuery() {
        // UPDATE OR ABORT makes a constraint violation abort this statement and undo its changes;
        // when no row has the given id, nothing is updated.
        return "UPDATE OR ABORT `ugc_replies_count_data` SET `id` = ?,`total` = ?,`totalNew` = ?,`firstNewChildId` = ?,`softSubscribed` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, ContentRepliesData entity) {
        bindLong(statement, 1, entity.getId());
        bindLong(statement, 2, entity.getTotal());
        bindLong(statement, 3, entity.getTotalNew());
        bindLong(statement, 4, entity.getFirstNewChildId());
        // softSubscribed is a nullable Boolean, stored as 1, 0 or NULL.
        if (entity.getSoftSubscribed() == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, entity.getSoftSubscribed() ? 1L : 0L);
        }
        // Placeholder 6 is the WHERE id; it takes the same value as placeholder 1, so the row
        // keeps its id.
        bindLong(statement, 6, entity.getId());
    }

    /**
     * Null-aware binding used for every Long column, so a missing value is written as SQL NULL
     * instead of throwing on unboxing.
     */
    private static void bindLong(SupportSQLiteStatement statement, int index, Long value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }
}
