/*
 * Room update adapter that rewrites a UserSetting row's userId and lastSeenMessageAt, matching the
 * row by the entity's own userId.
 */
package com.welvono.app;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvono.features.profile.support.database.Database;

final public class UserSettingUpdater extends EntityDeletionOrUpdateAdapter<UserSetting> {
    public UserSettingUpdater(final Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Placeholders 1 and 3 both take the same userId, so the key never changes; OR ABORT stops
        // the statement on a constraint violation.
        return "UPDATE OR ABORT `UserSetting` SET `userId` = ?,`lastSeenMessageAt` = ? WHERE `userId` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final UserSetting userSetting) {
        final UserSetting setting = userSetting;
        // Indexes are 1-based and must follow the placeholder order in createQuery.
        statement.bindLong(1, setting.userId);
        statement.bindLong(2, setting.lastSeenMessageAt);
        statement.bindLong(3, setting.userId);
    }
}
