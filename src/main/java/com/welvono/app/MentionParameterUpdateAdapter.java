/*
 * Builds and binds the SQL that updates one row of mention_parameters, matched by id, writing
 * every column including the id itself.
 */
package com.welvono.app;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvono.modules.feed.core.data.db.FeedDatabase;

public final class MentionParameterUpdateAdapter
        extends BaseDatabaseDao<MentionParameters> {

    public MentionParameterUpdateAdapter(FeedDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation abort this statement.
        return "UPDATE OR ABORT `mention_parameters` SET `mentionId` = ?,`centerX` = ?,`centerY` = ?,`width` = ?,`height` = ?,`angle` = ?,`id` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, MentionParameters entity) {
        // Slots 1 to 7 follow the SET column order.
        statement.bindLong(1, entity.getMentionId());
        bindDouble(statement, 2, entity.getCenterX());
        bindDouble(statement, 3, entity.getCenterY());
        bindDouble(statement, 4, entity.getWidth());
        bindDouble(statement, 5, entity.getHeight());
        bindDouble(statement, 6, entity.getAngle());
        statement.bindLong(7, entity.id);
        // Slot 8 repeats the id for the WHERE clause, so the row is found by the same id it keeps.
        statement.bindLong(8, entity.id);
    }

    private static void bindDouble(SupportSQLiteStatement statement, int index, Double value) {
        // A null coordinate, size or angle is stored as SQL NULL; unboxing it would throw
        // NullPointerException.
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindDouble(index, value);
        }
    }
}
