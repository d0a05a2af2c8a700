package com.welvono.app;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

public final class UserShortDataDeleter extends BaseDatabaseDao<UserShortData2> {
    public UserShortDataDeleter(FeedDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Deletes at most one row. The single placeholder binds the entity's id.
        return "DELETE FROM `user_short_data` WHERE `id` = ?";
    }
}
