/*
 * Writes user_short_data rows for the dao. bindUser fills all seven columns and is shared with the
 * update adapter, so both writers store users the same way.
 */
package com.welvono.app;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public final class UserShortDataInsertionAdapter extends EntityInsertionAdapter<UserShortData2> {
    public final UserShortDataDao dao;

    public UserShortDataInsertionAdapter(UserShortDataDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // OR REPLACE means a user whose id already exists replaces the old row instead of failing
        // the insert.
        return "INSERT OR REPLACE INTO `user_short_data` (`id`,`nickName`,`name`,`avatar`,`isSubscribed`,`description`,`profileBadges`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, UserShortData2 entity) {
        bindUser(statement, entity);
    }

    /**
     * Binds the seven columns; profileBadges is stored as ids joined with "|".
     */
    static void bindUser(SupportSQLiteStatement statement, UserShortData2 entity) {
        statement.bindLong(1, entity.getId());
        // name and profileBadges are the only columns that can be written as NULL; nickname,
        // avatar and description are bound directly.
        statement.bindString(2, entity.getNickName());
        if (entity.getName() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getName());
        }
        statement.bindString(4, entity.getAvatar());
        // SQLite has no boolean type, so isSubscribed is stored as 1 or 0.
        statement.bindLong(5, entity.isSubscribed() ? 1L : 0L);
        statement.bindString(6, entity.getDescription());
        List<Long> badges = entity.getProfileBadges();
        if (badges == null) {
            statement.bindNull(7);
        } else {
            StringBuilder joined = new StringBuilder();
            for (Long badge : badges) {
                // The separator goes before every badge except the first, so [3, 7, 12] becomes
                // "3|7|12" and a single badge is just its id. An empty list stores a zero-length
                // string, not NULL.
                if (joined.length() > 0) {
                    joined.append('|');
                }
                joined.append(badge);
            }
            statement.bindString(7, joined.toString());
        }
    }
}
