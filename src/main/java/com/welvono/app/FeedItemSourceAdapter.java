/*
 * Deletes a feed_item row by its id. bind reads only the entity's id, so the other fields of the
 * FeedItemData passed in play no part in what is deleted.
 */
package com.welvono.app;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

public final class FeedItemSourceAdapter extends EntityDeletionOrUpdateAdapter<FeedItemData> {
    public FeedItemSourceAdapter(FeedDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `feed_item` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, FeedItemData entity) {
        statement.bindLong(1, entity.id);
    }
}
