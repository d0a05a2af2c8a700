/*
 * Deletes a ReactionData's row from the reaction table by its id. Only getId is bound, so the
 * other fields play no part, and an id with no row deletes nothing.
 */
package com.welvono.app;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ReactionDeleteAdapter extends EntityDeletionOrUpdateAdapter<ReactionData> {
    public ReactionDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `reaction` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, ReactionData entity) {
        statement.bindLong(1, entity.getId());
    }
}
