/*
 * Stores and reads per-user setting rows in a Room database. getSetting queries at most one row by
 * userId, while updateSetting and insertSetting write through update and insertion adapters built
 * on the same database. Each write runs in its own transaction, which commits only if the
 * statement finishes without throwing.
 */
package com.welvono.app;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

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
        // LIMIT 1 returns at most one row, and when no row matches the method returns null.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM UserSetting WHERE userId LIKE ? LIMIT 1", 1);
        acquire.bindLong(1, userId);
        // Room's guard against running this blocking call inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        UserSetting userSetting = null;
        Cursor queryAllRows = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(queryAllRows, "userId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(queryAllRows, "lastSeenMessageAt");
            // Only the first row is read, using the two column indexes looked up by name above.
            if (queryAllRows.moveToFirst()) {
                userSetting = new UserSetting(queryAllRows.getLong(columnIndexOrThrow), queryAllRows.getLong(columnIndexOrThrow2));
            }
            return userSetting;
        } finally {
            // The cursor is closed and the pooled query released even if reading a column throws.
            queryAllRows.close();
            acquire.release();
        }
    }

    @Override
    public final void updateSetting(UserSetting userSetting) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            UserSettingUpdater userSettingUpdater = this.updateAdapter;
            // The statement comes from the update adapter and is released in finally, so it is
            // handed back even when binding or executing fails.
            SupportSQLiteStatement acquire = userSettingUpdater.acquire();
            try {
                userSettingUpdater.bind(acquire, userSetting);
                // The count of changed rows is ignored, so updating a setting that has no row
                // changes nothing and raises no error.
                acquire.executeUpdateDelete();
            } finally {
                userSettingUpdater.release(acquire);
            }
            // Marked successful only after the update ran, so an exception leaves the transaction
            // to roll back in endTransaction.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void insertSetting(UserSetting userSetting) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The insert runs inside the transaction and commits only if it returns normally.
            this.insertionAdapter.insert(userSetting);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
