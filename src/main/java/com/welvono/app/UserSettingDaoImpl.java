package com.welvono.app;

import android.database.Cursor;

import com.welvono.features.profile.support.database.Database;

public final class UserSettingDaoImpl implements ModelStore {
    public final RoomDatabase database;
    public final UserSettingInsertionAdapter insertionAdapter;
    public final UserSettingUpdater updateAdapter;

    public UserSettingDaoImpl(Database database) {
        this.database = database;
        this.insertionAdapter = new UserSettingInsertionAdapter(database);
        this.updateAdapter = new UserSettingUpdater(database);
    }

    @Override
    public final UserSetting getSetting(long userId) {
        // At most one row is read, and getSetting returns null when no row matches userId.
        RoomSqliteQuery acquire = RoomSqliteQuery.acquire(1, "SELECT * FROM UserSetting WHERE userId LIKE ? LIMIT 1");
        acquire.bindLong(1, userId);
        // Room check that this blocking call is not made inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        UserSetting userSetting = null;
        Cursor queryAllRows = AppUtils.queryAllRows(this.database, acquire, false);
        try {
            // Throws if either column is missing from the result, before any row is read.
            int columnIndexOrThrow = AppUtils.getColumnIndexOrThrow(queryAllRows, "userId");
            int columnIndexOrThrow2 = AppUtils.getColumnIndexOrThrow(queryAllRows, "lastSeenMessageAt");
            if (queryAllRows.moveToFirst()) {
                userSetting = new UserSetting(queryAllRows.getLong(columnIndexOrThrow), queryAllRows.getLong(columnIndexOrThrow2));
            }
            return userSetting;
        } finally {
            queryAllRows.close();
            acquire.release();
        }
    }

    @Override
    public final void updateSetting(UserSetting userSetting) {
        this.database.assertNotSuspendingTransaction();
        // The update is committed only if setTransactionSuccessful is reached; on an exception
        // endTransaction rolls it back.
        this.database.beginTransaction();
        try {
            UserSettingUpdater userSettingUpdater = this.updateAdapter;
            SqliteStatement acquire = userSettingUpdater.acquire();
            try {
                userSettingUpdater.bind(acquire, userSetting);
                acquire.executeUpdateDelete();
            } finally {
                // The statement is released whether or not the update throws.
                userSettingUpdater.release(acquire);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void insertSetting(UserSetting userSetting) {
        this.database.assertNotSuspendingTransaction();
        // Same commit rule as updateSetting: an insert that throws is rolled back.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(userSetting);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
