/*
 * Stores and reads WorkTag rows through Room: addTags inserts one row per tag, each in its own
 * transaction via insertTag, and getTagsByWorkSpecId returns the distinct tags for a work spec id.
 * Inserts use INSERT OR IGNORE, so a row that violates a table constraint is skipped rather than
 * raising an error.
 */
package com.welvono.app

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.room.SharedSQLiteStatement
import androidx.work.impl.model.WorkTag
import androidx.work.impl.model.WorkTagDao

class WorkTagDaoImpl(
    val __db: RoomDatabase
) : WorkTagDao {
    val __insertionAdapterOfWorkTag = WorkTagInsertionAdapter(__db)

    class WorkTagInsertionAdapter(db: RoomDatabase) : EntityInsertionAdapter<WorkTag>(db) {
        override fun createQuery(): String {
            return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)"
        }

        // Placeholders are 1-based in column order, 1 for tag and 2 for work_spec_id; null fields
        // are bound as SQL NULL.
        override fun bind(statement: SupportSQLiteStatement, entity: WorkTag) {
            val tag = entity.tag
            if (tag == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, tag)
            }
            val workSpecId = entity.workSpecId
            if (workSpecId == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, workSpecId)
            }
        }
    }

    class DeleteWorkTagsQuery(db: RoomDatabase) : SharedSQLiteStatement(db) {
        override fun createQuery(): String {
            return "DELETE FROM worktag WHERE work_spec_id=?"
        }
    }

    init {
        DeleteWorkTagsQuery(__db)
    }

    fun insertTag(workTag: WorkTag) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        // If insert throws, setTransactionSuccessful is never reached, so endTransaction in
        // finally rolls the insert back.
        try {
            __insertionAdapterOfWorkTag.insert(workTag)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun getTagsByWorkSpecId(id: String?): ArrayList<String?> {
        val sql = "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?"
        // Pooled statement with one argument; it is released in the finally block after the cursor
        // closes.
        val statement = PooledQuery.obtain(1, sql)
        if (id == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, id)
        }
        __db.assertNotSuspendingTransaction()
        val cursor = AppUtils.queryAllRows(__db, statement, false)
        try {
            // Sized by cursor.count; a NULL tag becomes a null entry, and no matching rows gives
            // an empty list.
            val result = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(
                    if (cursor.isNull(0)) null else cursor.getString(0)
                )
            }
            return result
        } finally {
            cursor.close()
            statement.release()
        }
    }

    override fun addTags(id: String, tags: Set<String>) {
        // An exception partway keeps tags already inserted, since each has its own transaction; an
        // empty set inserts nothing.
        for (tag in tags) {
            val workTag = WorkTag(tag, id)
            insertTag(workTag)
        }
    }
}
