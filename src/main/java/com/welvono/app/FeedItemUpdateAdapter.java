/*
 * Rewrites every column of a feed_item row, found by id, from a FeedItemData. The bind positions
 * follow the SET list, and the WHERE id comes last.
 */
package com.welvono.app;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

public final class FeedItemUpdateAdapter extends EntityDeletionOrUpdateAdapter<FeedItemData> {
    public FeedItemUpdateAdapter(FeedDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint conflict back out this statement's change, rather than
        // replace another row.
        return "UPDATE OR ABORT `feed_item` SET `source` = ?,`contentId` = ?,`currentOffset` = ?,`initPosition` = ?,`batchId` = ?,`id` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, FeedItemData entity) {
        statement.bindString(1, entity.getSource());
        statement.bindLong(2, entity.getContentId());
        statement.bindLong(3, entity.getCurrentOffset());
        statement.bindLong(4, entity.getInitPosition());
        if (entity.getBatchId() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getBatchId());
        }
        // The id fills both the SET list (parameter 6) and the WHERE clause (parameter 7), so the
        // row keeps its id.
        statement.bindLong(6, entity.id);
        statement.bindLong(7, entity.id);
    }
}
