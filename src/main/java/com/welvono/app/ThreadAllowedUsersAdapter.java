/*
 * Deletes the thread_allowed_users row of ThreadAllowedUserCrossRef for ContentChipsDaoImpl,
 * matching both threadId and userId.
 */
package com.welvono.app;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ThreadAllowedUsersAdapter extends EntityDeletionOrUpdateAdapter<ThreadAllowedUserCrossRef> {
    public final ContentChipsDaoImpl dao;

    public ThreadAllowedUsersAdapter(ContentChipsDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `thread_allowed_users` WHERE `threadId` = ? AND `userId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, ThreadAllowedUserCrossRef entity) {
        // The bind indexes follow the placeholder order in createQuery: 1 is threadId and 2 is
        // userId.
        statement.bindLong(1, entity.threadId);
        statement.bindLong(2, entity.userId);
    }
}
