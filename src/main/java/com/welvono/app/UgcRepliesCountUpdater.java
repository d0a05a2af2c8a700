package com.welvono.app;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

public final class UgcRepliesCountUpdater extends BaseDatabaseDao<ContentRepliesData> {
    public UgcRepliesCountUpdater(FeedDatabase database) {
        super(database);
    }

    @Override // com.welvono.app.BaseDatabaseDao
    public final String createQuery() {
        // Six parameters: five column values, then the id again for WHERE. OR ABORT reverts this
        // statement on a constraint conflict.
        return "UPDATE OR ABORT `ugc_replies_count_data` SET `id` = ?,`total` = ?,`totalNew` = ?,`firstNewChildId` = ?,`softSubscribed` = ? WHERE `id` = ?";
    }
}
