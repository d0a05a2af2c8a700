/*
 * Updates a feed_item_element row in place, found by its id. It reuses the insertion adapter's
 * bindings for the nine SET columns and adds the WHERE id.
 */
package com.welvono.app;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FeedItemElementUpdateAdapter extends EntityDeletionOrUpdateAdapter<FeedItemElementData> {
    public FeedItemElementUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `feed_item_element` SET `source` = ?,`contentId` = ?,`internalParentId` = ?,`parentContentId` = ?,`childLinkedAt` = ?,`timestamp` = ?,`currentOffset` = ?,`batchId` = ?,`id` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, FeedItemElementData entity) {
        FeedItemElementInsertionAdapter.bindElement(statement, entity);
        // Parameter 10 is the WHERE id. The same id also fills parameter 9 through bindElement, so
        // the row keeps its id.
        statement.bindLong(10, entity.id);
    }
}
