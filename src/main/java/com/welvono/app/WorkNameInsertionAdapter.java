/*
 * Binds a WorkName's name and work spec id into Room's insert statement for the WorkName table.
 */
package com.welvono.app;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.work.impl.model.WorkName;

public final class WorkNameInsertionAdapter extends EntityInsertionAdapter {
    public WorkNameInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR IGNORE makes a row that breaks a constraint get dropped without an error, instead of
        // failing the insert.
        return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object value) {
        WorkName entity = (WorkName) value;
        String str = entity.getName();
        // Index 1 is name and index 2 is work_spec_id, matching the column order in the query. A
        // null value is bound as SQL NULL.
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        String str2 = entity.getWorkSpecId();
        if (str2 == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str2);
        }
    }
}
