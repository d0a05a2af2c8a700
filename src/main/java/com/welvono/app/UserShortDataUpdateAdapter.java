/*
 * Updates the user_short_data row matched by id. It reuses the insertion adapter's bindUser for
 * the seven SET values, so inserts and updates encode columns the same way.
 */
package com.welvono.app;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UserShortDataUpdateAdapter extends EntityDeletionOrUpdateAdapter<UserShortData2> {
    public final UserShortDataDao dao;

    public UserShortDataUpdateAdapter(UserShortDataDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `user_short_data` SET `id` = ?,`nickName` = ?,`name` = ?,`avatar` = ?,`isSubscribed` = ?,`description` = ?,`profileBadges` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, UserShortData2 entity) {
        UserShortDataInsertionAdapter.bindUser(statement, entity);
        // Argument 8 is the WHERE id. The row keeps its id because argument 1 binds the same
        // value.
        statement.bindLong(8, entity.getId());
    }
}
