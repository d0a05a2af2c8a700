package com.welvono.app;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

public final class MentionParametersInsertionAdapter extends EntityInsertionAdapter {
    public MentionParametersInsertionAdapter(FeedDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SqliteStatement statement, Object entity) {
        MentionParameters params = (MentionParameters) entity;
        statement.bindLong(1, params.mentionId);
        Double centerX = params.centerX;
        if (centerX == null) {
            statement.bindNull(2);
        } else {
            // bindDouble takes the value first and the index second, the reverse of bindLong.
            statement.bindDouble(centerX, 2);
        }

        Double value = params.centerY;
        if (value == null) {
            statement.bindNull(3);
        } else {
            statement.bindDouble(value, 3);
        }

        value = params.width;
        if (value == null) {
            statement.bindNull(4);
        } else {
            statement.bindDouble(value, 4);
        }

        value = params.height;
        if (value == null) {
            statement.bindNull(5);
        } else {
            statement.bindDouble(value, 5);
        }

        value = params.angle;
        if (value == null) {
            statement.bindNull(6);
        } else {
            statement.bindDouble(value, 6);
        }

        statement.bindLong(7, params.id);
    }

    @Override
    public final String createQuery() {
        // nullif binds an id of 0 as NULL. INSERT OR REPLACE overwrites any existing row with the
        // same key.
        return "INSERT OR REPLACE INTO `mention_parameters` (`mentionId`,`centerX`,`centerY`,`width`,`height`,`angle`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
    }
}
