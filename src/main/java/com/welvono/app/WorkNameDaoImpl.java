/*
 * Room data access for work names. insert writes one row through the insertion adapter inside a
 * transaction, and getNamesForWorkSpecId reads every name stored for one work spec id.
 */
package com.welvono.app;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.work.impl.model.WorkName;
import androidx.work.impl.model.WorkNameDao;
import android.database.Cursor;

import java.util.ArrayList;

public final class WorkNameDaoImpl implements WorkNameDao {

    public final RoomDatabase database;

    public final WorkNameInsertionAdapter insertionAdapter;

    public WorkNameDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new WorkNameInsertionAdapter(roomDatabase);
    }

    @Override
    public final void insert(WorkName workName) {
        // setTransactionSuccessful runs only after the insert returns. If the insert throws,
        // endTransaction closes the transaction without committing it.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(workName);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final ArrayList getNamesForWorkSpecId(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(1, "SELECT name FROM workname WHERE work_spec_id=?");
        // A null id is bound as SQL NULL. Because work_spec_id=NULL is never true in SQL, that
        // case returns an empty list.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = AppUtils.queryAllRows(this.database, acquire, false);
        try {
            // The list is presized to the row count. A NULL name becomes a null entry rather than
            // being skipped.
            ArrayList arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            acquire.release();
        }
    }
}
