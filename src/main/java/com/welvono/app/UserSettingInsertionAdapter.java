package com.welvono.app;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welvono.features.profile.support.database.Database;

/**
 * Inserts a UserSetting row. A second row for the same userId aborts with
 * SQLiteConstraintException, which EltebexNotificationManager catches.
 */
public final class UserSettingInsertionAdapter extends EntityInsertionAdapter<UserSetting> {
    public UserSettingInsertionAdapter(final Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `UserSetting` (`userId`,`lastSeenMessageAt`) VALUES (?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final UserSetting userSetting) {
        statement.bindLong(1, userSetting.userId);
        statement.bindLong(2, userSetting.lastSeenMessageAt);
    }
}
