package com.welvono.app;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

public final class ContentChipsDataDeleter extends BaseDatabaseDao<ContentChipzData> {
    public ContentChipsDataDeleter(FeedDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Deletes at most one row. The single placeholder binds the entity's id.
        return "DELETE FROM `content_chips_data` WHERE `id` = ?";
    }
}
