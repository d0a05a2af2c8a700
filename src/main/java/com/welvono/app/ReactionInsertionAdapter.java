/*
 * Writes a ReactionData into the reaction table, binding id, name and reactionUrl in the column
 * order of the statement. Because of INSERT OR REPLACE, a row with the same key is replaced
 * instead of failing.
 */
package com.welvono.app;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ReactionInsertionAdapter extends EntityInsertionAdapter<ReactionData> {
    public ReactionInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `reaction` (`id`,`name`,`reactionUrl`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, ReactionData entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getReactionUrl());
    }
}
