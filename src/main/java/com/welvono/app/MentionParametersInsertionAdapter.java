/*
 * Room insertion adapter that writes MentionParameters rows into mention_parameters. createQuery
 * gives the SQL, and bind fills its seven placeholders for each entity.
 */
package com.welvono.app;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

public final class MentionParametersInsertionAdapter extends EntityInsertionAdapter<MentionParameters> {
    public MentionParametersInsertionAdapter(FeedDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, MentionParameters entity) {
        MentionParameters params = entity;
        statement.bindLong(1, params.getMentionId());
        // Each nullable Double is bound as SQL NULL when absent, since bindDouble needs a value.
        Double centerX = params.getCenterX();
        if (centerX == null) {
            statement.bindNull(2);
        } else {
            statement.bindDouble(2, centerX);
        }

        Double value = params.getCenterY();
        if (value == null) {
            statement.bindNull(3);
        } else {
            statement.bindDouble(3, value);
        }

        value = params.getWidth();
        if (value == null) {
            statement.bindNull(4);
        } else {
            statement.bindDouble(4, value);
        }

        value = params.getHeight();
        if (value == null) {
            statement.bindNull(5);
        } else {
            statement.bindDouble(5, value);
        }

        value = params.getAngle();
        if (value == null) {
            statement.bindNull(6);
        } else {
            statement.bindDouble(6, value);
        }

        // nullif(?, 0) in the query turns an id of 0 into NULL, so an id of 0 is never stored as
        // 0.
        statement.bindLong(7, params.id);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE means a row that clashes on a unique key is deleted and replaced by the new
        // one, instead of the insert failing.
        return "INSERT OR REPLACE INTO `mention_parameters` (`mentionId`,`centerX`,`centerY`,`width`,`height`,`angle`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
    }
}
